// Stand-in for Minecraft's EquipmentSlot, each armour slot with its inventory index.
package net.minecraft;

public enum class_1304 {
    field_6166(36), field_6172(37), field_6174(38), field_6169(39);

    final int slot;

    class_1304(int slot) { this.slot = slot; }
}
