// Stand-in for Minecraft's Enchantments registry keys.
package net.minecraft;

public final class class_1893 {
    public static final class_5321<class_1887> field_9111 = class_5321.of("enchantment", "protection"), field_9118 = class_5321.of("enchantment", "sharpness"), field_50159 = class_5321.of("enchantment", "wind_burst");
}
