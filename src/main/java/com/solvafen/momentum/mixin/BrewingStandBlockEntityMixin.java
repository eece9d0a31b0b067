/*
 * Hooks every return of class_2589's static method_11029 and empties any of the first three slots
 * whose stack MomentumMod.containsBannedPotionEffect flags, so a banned result is removed right
 * after that method finishes.
 */
package com.solvafen.momentum.mixin;

import com.solvafen.momentum.MomentumMod;

import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2589;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2589.class)
public abstract class BrewingStandBlockEntityMixin {
    @Inject(method = "method_11029", at = @At("RETURN"))
    private static void momentum$deleteBannedBrews(class_1937 world, class_2338 pos, class_2371<class_1799> slots,
                                                   CallbackInfo ci) {
        // Both bounds are checked, so a list with two entries inspects only indices 0 and 1 and
        // never goes out of range; slots from index 3 on are never touched.
        for (int i = 0; i < 3 && i < slots.size(); i++) {
            if (MomentumMod.containsBannedPotionEffect(slots.get(i))) {
                slots.set(i, class_1799.field_8037);
            }
        }
    }
}
