/*
 * Checks every slot click on the server before the handler's own logic runs, and cancels it when a
 * bound reward would leave the player. Three stacks are tested: the clicked slot, the cursor, and,
 * for field_7791 actions, the inventory stack at the button index. The handler's class sets how
 * strict the check is. class_1723 blocks only throws and placements, three other classes block
 * only a bound swap, and every other handler blocks any bound stack.
 */
package com.solvafen.momentum.mixin;

import com.solvafen.momentum.MomentumMod;

import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1706;
import net.minecraft.class_1713;
import net.minecraft.class_1718;
import net.minecraft.class_1723;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3803;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1703.class)
public abstract class ScreenHandlerMixin {
    @Inject(method = "method_7593", at = @At("HEAD"), cancellable = true)
    private void momentum$protectBoundItems(int slotIndex, int button, class_1713 actionType, class_1657 player,
                                            CallbackInfo ci) {
        // Clicks processed for non-server players are never checked; the cast also supplies
        // serverPlayer for messages.
        if (!(player instanceof class_3222 serverPlayer)) {
            return;
        }

        class_1703 self = (class_1703) (Object) this;
        class_1799 clicked = class_1799.field_8037;

        // Negative or out-of-range indices leave clicked as field_8037, so only the cursor and
        // swap checks apply.
        if (slotIndex >= 0 && slotIndex < self.field_7761.size()) {
            clicked = self.method_7611(slotIndex).method_7677();
        }

        class_1799 cursor = self.method_34255();
        boolean clickedBound = MomentumMod.isBoundReward(clicked);
        boolean cursorBound = MomentumMod.isBoundReward(cursor);
        boolean hotbarSwapBound = false;

        // For field_7791 the button is used as an inventory index, and the range check keeps
        // method_5438 within method_5439.
        if (actionType == class_1713.field_7791 && button >= 0 && button < serverPlayer.method_31548().method_5439()) {
            hotbarSwapBound = MomentumMod.isBoundReward(serverPlayer.method_31548().method_5438(button));
        }

        // A click involving no bound stack is never interfered with.
        if (!clickedBound && !cursorBound && !hotbarSwapBound) {
            return;
        }

        // Own inventory: only block throwing out and placing a bound item onto another item
        if (self instanceof class_1723) {
            // && binds tighter than ||: any field_7795 click with a bound stack is blocked, and so
            // is a negative-index click while the cursor holds one.
            if (actionType == class_1713.field_7795 || slotIndex < 0 && cursorBound) {
                block(serverPlayer, ci);
                return;
            }

            // A bound cursor on an empty slot or on another bound stack is allowed; only landing
            // on an ordinary non-empty stack is blocked.
            if (cursorBound && !clicked.method_7960() && !clickedBound) {
                block(serverPlayer, ci);
            }
            return;
        }

        // In these three handlers a bound clicked or cursor stack alone is let through; only a
        // bound swap reaches the block below.
        if (self instanceof class_1706 || self instanceof class_1718 || self instanceof class_3803) {
            if (!hotbarSwapBound) {
                return;
            }
        }

        // Reached for every other handler whenever any of the three checks found a bound stack.
        block(serverPlayer, ci);
    }

    /**
     * Cancelling stops the original click method entirely, so no slot or cursor changes happen.
     */
    private static void block(class_3222 player, CallbackInfo ci) {
        player.method_7353(class_2561.method_43470("§cMomentum reward items cannot be dropped, traded, or stored."), true);
        ci.cancel();
    }
}
