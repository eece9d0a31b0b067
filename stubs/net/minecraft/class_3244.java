// Stand-in for Minecraft's ServerPlayNetworkHandler: prints each packet its player receives.
package net.minecraft;

public class class_3244 {
    public final class_3222 field_14140;

    public class_3244(class_3222 player) { field_14140 = player; }
    public void method_14364(class_2596 packet) { field_14140.world.server.print("[" + field_14140.name + "] " + packet); }
}
