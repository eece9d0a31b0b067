// Stand-in for Minecraft's DataComponentTypes.
package net.minecraft;

/**
 * Only five of Minecraft's data component types.
 */
public final class class_9334 {
    public static final class_9331<class_9291> field_49614 = new class_9331<>("lodestone_target");
    public static final class_9331<class_9279> field_49628 = new class_9331<>("custom_data");
    public static final class_9331<class_2561> field_49631 = new class_9331<>("custom_name");
    public static final class_9331<class_1844> field_49651 = new class_9331<>("potion_contents");
    public static final class_9331<class_9304> field_49633 = new class_9331<>("enchantments");
}
