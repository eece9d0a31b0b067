/*
 * At the start of each method_5773 call on a class_1542, removes the entity when its stack is a
 * bound reward.
 */
package com.solvafen.momentum.mixin;

import com.solvafen.momentum.MomentumMod;

import net.minecraft.class_1542;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1542.class)
public abstract class ItemEntityMixin {
    @Inject(method = "method_5773", at = @At("HEAD"))
    private void momentum$deleteIllegalBoundDrop(CallbackInfo ci) {
        class_1542 self = (class_1542) (Object) this;
        // Removal happens only when method_8608 is false, the same server-side test the compass
        // uses.
        if (!self.method_73183().method_8608() && MomentumMod.isBoundReward(self.method_6983())) {
            self.method_31472();
        }
    }
}
