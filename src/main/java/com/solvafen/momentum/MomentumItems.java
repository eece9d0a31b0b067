package com.solvafen.momentum;

import net.minecraft.class_1792;
import net.minecraft.class_5321;

public final class MomentumItems {
    /**
     * Static and non-final. init() assigns none of these, so all four stay null until something
     * sets them.
     */
    public static class_5321<class_1792> MOMENTUM_GEM_KEY;
    public static class_5321<class_1792> TRACKING_COMPASS_KEY;
    public static class_1792 MOMENTUM_GEM;
    public static class_1792 TRACKING_COMPASS;

    private MomentumItems() {
    }

    public static void init() {
    }
}
