// Stand-in for Minecraft's StatusEffects registry entries.
package net.minecraft;

public final class class_1294 {
    public static final class_6880<class_1291> field_5904 = class_6880.of("mob_effect", "speed"), field_5906 = class_6880.of("mob_effect", "slow_falling"), field_5907 = class_6880.of("mob_effect", "resistance"),
        field_5910 = class_6880.of("mob_effect", "strength"), field_5917 = class_6880.of("mob_effect", "haste"), field_5918 = class_6880.of("mob_effect", "fire_resistance"), field_50119 = class_6880.of("mob_effect", "weaving");
}
