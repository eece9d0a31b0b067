/*
 * A row-based menu whose own slots act as buttons. Clicking a slot that maps to a player UUID asks
 * MomentumMod.startTracking to begin tracking, and the menu closes only if that call returns true.
 * Clicks on menu slots never reach the superclass, so their items cannot be moved, and method_7601
 * returns field_8037 for every index.
 */
package com.solvafen.momentum;

import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_3917;

public final class TrackingMenuHandler extends class_1707 {
    private final class_3222 hunter;
    private final Map<Integer, UUID> targets;
    private final int menuSlots;

    public TrackingMenuHandler(class_3917<?> type, int syncId, class_1661 playerInventory, class_1263 inventory, int rows,
                               class_3222 hunter, Map<Integer, UUID> targets) {
        super(type, syncId, playerInventory, inventory, rows);
        this.hunter = hunter;
        this.targets = targets;
        // Nine slots per row, so rows = 3 gives 27: indices 0–26 are menu buttons and 27 upward
        // fall through to the superclass.
        this.menuSlots = rows * 9;
    }

    @Override
    public void method_7593(int slot, int button, class_1713 actionType, class_1657 player) {
        // Negative indices and indices past the menu's own slots take the normal click path below.
        if (slot >= 0 && slot < menuSlots) {
            UUID target = targets.get(slot);

            if (target != null) {
                // The UUID is turned into a player at click time, not when the menu was built, and
                // the result goes straight to startTracking.
                class_3222 targetPlayer = hunter.method_64396().method_9211().method_3760().method_14602(target);
                if (MomentumMod.startTracking(hunter, targetPlayer)) {
                    // A false result leaves the menu open so another target can be picked.
                    hunter.method_7346();
                }
            }

            // Returning here for empty or unmapped menu slots too makes such clicks do nothing.
            return;
        }

        super.method_7593(slot, button, actionType, player);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        return class_1799.field_8037;
    }
}
