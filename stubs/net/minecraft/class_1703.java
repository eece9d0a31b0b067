// Stand-in for Minecraft's ScreenHandler: container slots first, then the player's 36 main slots, and a cursor.
package net.minecraft;

public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.method_10211();
    private final int containerSize;
    private class_1799 cursor = class_1799.field_8037;

    protected class_1703(class_1263 container, class_1661 playerInventory) {
        containerSize = container.method_5439();
        for (int i = 0; i < containerSize; i++) field_7761.add(new class_1735(container, i));
        if (playerInventory != null) for (int i = 0; i < 36; i++) field_7761.add(new class_1735(playerInventory, i));
    }

    public class_1735 method_7611(int index) { return field_7761.get(index); }
    public class_1799 method_34255() { return cursor; }

    /** Moves the stack to the first empty slot of the other section. */
    public class_1799 method_7601(class_1657 player, int index) {
        class_1799 stack = method_7611(index).method_7677();
        boolean fromContainer = index < containerSize;
        for (int i = fromContainer ? containerSize : 0; i < (fromContainer ? field_7761.size() : containerSize); i++) {
            // Only empty slots receive; Minecraft's handlers also merge into matching stacks.
            if (method_7611(i).method_7677().method_7960()) { method_7611(i).method_7673(stack); method_7611(index).method_7673(class_1799.field_8037); return stack; }
        }
        return class_1799.field_8037;
    }

    public void method_7593(int slot, int button, class_1713 action, class_1657 player) {
        if (action == class_1713.field_7794) { method_7601(player, slot); return; }
        if (slot == -999) { if (action == class_1713.field_7790) { player.method_7328(cursor, true); cursor = class_1799.field_8037; } return; }
        class_1735 target = method_7611(slot);
        class_1799 stack = target.method_7677();
        // Swaps the whole stack whatever the button; Minecraft splits on right click and merges
        // equal items.
        if (action == class_1713.field_7790) { target.method_7673(cursor); cursor = stack; }
        else if (action == class_1713.field_7791) { target.method_7673(player.method_31548().method_5438(button)); player.method_31548().method_5447(button, stack); }
        else if (action == class_1713.field_7795) { target.method_7673(class_1799.field_8037); player.method_7328(stack, true); }
    }

    public String toString() {
        StringBuilder slots = new StringBuilder();
        for (int i = 0; i < containerSize; i++) {
            class_1799 stack = method_7611(i).method_7677();
            if (!stack.method_7960()) slots.append(slots.length() > 0 ? ", " : "").append(i).append(' ').append(stack.label());
        }
        return slots.toString();
    }
}
