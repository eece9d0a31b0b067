// Stand-in for Minecraft's GrindstoneScreenHandler: three container slots.
package net.minecraft;

public class class_3803 extends class_1703 {
    public class_3803(int syncId, class_1661 inventory) { super(new class_1277(3), inventory); }
}
