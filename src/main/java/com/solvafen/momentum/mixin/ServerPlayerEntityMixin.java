/*
 * Adds two hooks to server players. method_14206 is replaced outright, returning the player's name
 * followed by a colored level tag read from MomentumMod.state. method_6078 calls
 * MomentumMod.beforeDeath before its own body runs.
 */
package com.solvafen.momentum.mixin;

import com.solvafen.momentum.MomentumMod;

import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3222.class)
public abstract class ServerPlayerEntityMixin {
    @Inject(method = "method_14206", at = @At("HEAD"), cancellable = true)
    private void momentum$playerListName(CallbackInfoReturnable<class_2561> cir) {
        class_3222 self = (class_3222) (Object) this;
        // A level of 3 yields " [M3]", with the leading space separating it from the name.
        class_2561 momentum = class_2561.method_43470(" [M" + MomentumMod.state(self).level + "]")
            .method_27692(class_124.field_1065);

        // getString flattens the name to plain text, so any styling it had is dropped before the
        // tag is appended. Setting the return value at HEAD means the original method never runs.
        cir.setReturnValue(class_2561.method_43470(self.method_5477().getString()).method_10852(momentum));
    }

    /**
     * Not cancellable, so the death always continues after beforeDeath returns.
     */
    @Inject(method = "method_6078", at = @At("HEAD"))
    private void momentum$beforeDeath(class_1282 source, CallbackInfo ci) {
        // Totems have already had their chance when the death begins.
        MomentumMod.beforeDeath((class_3222) (Object) this);
    }
}
