/*
 * Creates the mod's two items and publishes their registry keys and instances through static
 * fields that stay null until init() runs, so it must run before other code reads them. The gem is
 * a plain item. The compass is an anonymous subclass whose use handler passes server players to
 * MomentumMod.openTrackingMenu.
 */
package com.solvafen.momentum;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class MomentumItems {
    /**
     * Static and non-final. init() registers both items and sets all four.
     */
    public static class_5321<class_1792> MOMENTUM_GEM_KEY;
    public static class_5321<class_1792> TRACKING_COMPASS_KEY;
    public static class_1792 MOMENTUM_GEM;
    public static class_1792 TRACKING_COMPASS;

    private MomentumItems() {
    }

    public static void init() {
        MOMENTUM_GEM_KEY = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MomentumMod.MOD_ID, "momentum_gem"));
        TRACKING_COMPASS_KEY = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MomentumMod.MOD_ID, "tracking_compass"));
        // The same key goes into the item's settings and into the registration call, so both agree
        // on the id.
        MOMENTUM_GEM = class_2378.method_39197(class_7923.field_41178, MOMENTUM_GEM_KEY, new class_1792(new class_1792.class_1793().method_63686(MOMENTUM_GEM_KEY)));
        TRACKING_COMPASS = class_2378.method_39197(class_7923.field_41178, TRACKING_COMPASS_KEY, new class_1792(new class_1792.class_1793().method_63686(TRACKING_COMPASS_KEY)) {
            // Using the compass on the server opens the target menu.
            @Override public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
                if (!world.method_8608() && user instanceof class_3222 player) MomentumMod.openTrackingMenu(player);
                return class_1269.field_5812;
            }
        });
    }
}
