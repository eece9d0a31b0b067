package com.solvafen.momentum.mixin;

import com.solvafen.momentum.MomentumMod;

import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin {
    @Inject(method = "method_7328(Lnet/minecraft/class_1799;Z)Lnet/minecraft/class_1542;", at = @At("HEAD"), cancellable = true)
    private void momentum$blockBoundDrop(class_1799 stack, boolean retainOwnership, CallbackInfoReturnable<class_1542> cir) {
        // Cancelling at HEAD with null skips the whole drop for a bound reward, and callers get no
        // entity back. Callers have already taken the stack from its slot or the cursor, so it goes
        // back into the inventory.
        if (MomentumMod.isBoundReward(stack)) {
            ((class_1657) (Object) this).method_31548().method_7394(stack);
            cir.setReturnValue(null);
        }
    }
}
