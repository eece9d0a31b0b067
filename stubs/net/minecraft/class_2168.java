// Stand-in for Minecraft's ServerCommandSource: a player running a command, with that player's permission.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final class_3222 player;

    public class_2168(class_3222 player) { this.player = player; }
    public class_3222 method_9207() { return player; }
    public MinecraftServer method_9211() { return player.world.server; }
    public class_12096 method_75037() { return permission -> player.permission != null && permission instanceof class_12087.class_12089 level && player.permission.compareTo(level.level()) >= 0; }
}
