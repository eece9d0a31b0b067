// Stand-in for Minecraft's BrewingStandBlockEntity: craft fills bottle slots 0-2 with the potion each brews into and uses the ingredient in slot 3.
package net.minecraft;

public class class_2589 {
    private static void method_11029(class_1937 world, class_2338 pos, class_2371<class_1799> slots) {
        for (int i = 0; i < 3; i++) {
            class_1799 bottle = slots.get(i);
            if (bottle.method_7960()) continue;
            class_1799 potion = new class_1799(class_1802.field_8574);
            potion.method_57379(class_9334.field_49651, bottle.method_58694(class_9334.field_49651));
            slots.set(i, potion);
        }
        slots.get(3).method_7934(1);
    }

    public static void brew(class_1937 world, class_2371<class_1799> slots) { method_11029(world, new class_2338(0, 64, 0), slots); }
}
