// Stand-in for Minecraft's EnchantmentScreenHandler: two container slots.
package net.minecraft;

public class class_1718 extends class_1703 {
    public class_1718(int syncId, class_1661 inventory) { super(new class_1277(2), inventory); }
}
