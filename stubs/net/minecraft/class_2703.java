// Stand-in for Minecraft's PlayerListS2CPacket: carries a listed player's list name.
package net.minecraft;

public class class_2703 implements class_2596 {
    private final String name;

    public class_2703(class_5893 action, class_3222 player) { class_2561 listName = player.method_14206(); name = listName != null ? listName.getString() : player.name; }
    public String toString() { return "list name: " + name; }

    public enum class_5893 { field_29139 }
}
