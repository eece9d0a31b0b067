package com.solvafen.momentum;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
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
        MOMENTUM_GEM = class_2378.method_39197(class_7923.field_41178, MOMENTUM_GEM_KEY, new class_1792(new class_1792.class_1793().method_63686(MOMENTUM_GEM_KEY)));
        TRACKING_COMPASS = class_2378.method_39197(class_7923.field_41178, TRACKING_COMPASS_KEY, new class_1792(new class_1792.class_1793().method_63686(TRACKING_COMPASS_KEY)));
    }
}
