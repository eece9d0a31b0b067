/*
 * Puts two hooks around method_6095. At HEAD the call is refused for server players that
 * MomentumMod.canUseTotem rejects. At RETURN a true result is recorded through recordTotemPop. A
 * refused call returns early with false, so the recording hook never counts it.
 */
package com.solvafen.momentum.mixin;

import com.solvafen.momentum.MomentumMod;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin {
    @Inject(method = "method_6095", at = @At("HEAD"), cancellable = true)
    private void momentum$limitTotem(class_1282 source, CallbackInfoReturnable<Boolean> cir) {
        // Entities that are not server players pass through untouched.
        if ((Object) this instanceof class_3222 player && !MomentumMod.canUseTotem(player)) {
            player.method_7353(class_2561.method_43470("§cOnly one Totem pop is allowed per fight."), true);
            // Setting a return value cancels at HEAD, so the original body is skipped and the
            // caller sees false.
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "method_6095", at = @At("RETURN"))
    private void momentum$recordTotem(class_1282 source, CallbackInfoReturnable<Boolean> cir) {
        // Boolean.TRUE.equals also copes with a null return value instead of unboxing it.
        if (Boolean.TRUE.equals(cir.getReturnValue()) && (Object) this instanceof class_3222 player) {
            MomentumMod.recordTotemPop(player);
        }
    }
}
