// Stand-in for Minecraft's PlayerEntity: inventory, screens, item drops and messages.
package net.minecraft;

import java.util.OptionalInt;
import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661();
    public final class_1723 field_7498 = new class_1723(inventory);
    public class_1703 field_7512 = field_7498;
    public String screenTitle = "inventory";
    private int syncId;

    protected class_1657(String name, UUID uuid, class_3218 world) { super(name, uuid, world); }
    public class_1661 method_31548() { return inventory; }
    public class_1799 method_5998(class_1268 hand) { return inventory.method_5438(hand == class_1268.field_5808 ? inventory.selected : 40); }
    public class_1799 method_6118(class_1304 slot) { return inventory.method_5438(slot.slot); }
    public abstract void method_7353(class_2561 message, boolean overlay);

    /**
     * No throw motion or pickup delay here, unlike Minecraft.
     */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) return null;
        class_1542 entity = new class_1542(world, x, z, stack);
        world.method_8649(entity);
        return entity;
    }

    public OptionalInt method_17355(class_3908 factory) {
        field_7512 = factory.createMenu(++syncId, inventory, this);
        screenTitle = factory.method_5476().getString();
        world.server.print("[" + name + "] opened " + screenTitle + ": " + field_7512);
        return OptionalInt.of(syncId);
    }

    /**
     * The cursor stack stays in the closed handler; Minecraft returns it to the player.
     */
    public void method_7346() {
        world.server.print("[" + name + "] closed " + screenTitle);
        field_7512 = field_7498;
        screenTitle = "inventory";
    }
}
