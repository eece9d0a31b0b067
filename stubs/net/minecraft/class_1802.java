// Stand-in for Minecraft's Items: the vanilla items the mod and the stand-in server use, registered by id.
package net.minecraft;

/**
 * Registers only these items with these maximum damages; Minecraft's Items holds every vanilla
 * item.
 */
public final class class_1802 {
    public static final class_1792 field_8251 = of("compass", 0), field_8840 = of("dragon_egg", 0), field_49813 = of("heavy_core", 0), field_8288 = of("totem_of_undying", 0), field_8574 = of("potion", 0),
        field_22022 = of("netherite_sword", 2031), field_22025 = of("netherite_axe", 2031), field_22028 = of("netherite_chestplate", 592), field_49814 = of("mace", 500);

    static { for (String id : new String[] {"glass_bottle", "nether_wart", "netherite_helmet", "netherite_leggings", "netherite_boots"}) of(id, 0); }

    private static class_1792 of(String id, int maxDamage) {
        class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("minecraft", id));
        return class_2378.method_39197(class_7923.field_41178, key, new class_1792(new class_1792.class_1793().method_63686(key).method_7895(maxDamage)));
    }
}
