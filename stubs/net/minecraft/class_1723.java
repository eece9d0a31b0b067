// Stand-in for Minecraft's PlayerScreenHandler: its slot numbers are the inventory's.
package net.minecraft;

public class class_1723 extends class_1703 {
    public class_1723(class_1661 inventory) { super(inventory, null); }
}
