// Stand-in for Minecraft's AnvilScreenHandler: three container slots.
package net.minecraft;

public class class_1706 extends class_1703 {
    public class_1706(int syncId, class_1661 inventory) { super(new class_1277(3), inventory); }
}
