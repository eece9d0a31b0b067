// Stand-in for Minecraft's ItemEntity: a stack lying in a world.
package net.minecraft;

import java.util.UUID;

public class class_1542 extends class_1297 {
    private final class_1799 stack;

    public class_1542(class_3218 world, double x, double z, class_1799 stack) { super("item", UUID.randomUUID(), world); this.x = x; this.z = z; this.stack = stack; }
    public class_1799 method_6983() { return stack; }
    /**
     * No ageing or despawning here, unlike Minecraft.
     */
    @Override public void method_5773() { }
    public String toString() { return stack + " in " + world.method_27983() + " at " + (int) x + " " + (int) z; }
}
