// Stand-in for Minecraft's ServerWorld: a world of the server.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    public final MinecraftServer server;

    public class_3218(MinecraftServer server, class_5321<class_1937> key) { super(key); this.server = server; }
}
