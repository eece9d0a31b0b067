// Stand-in for Minecraft's MinecraftServer: the worlds, the players, the world folder and the tick.
package net.minecraft.server;

import java.io.PrintStream;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5218;
import net.minecraft.class_5321;

public class MinecraftServer {
    private final Path root;
    private final class_3324 playerManager = new class_3324();
    public final Map<String, class_3218> worlds = new LinkedHashMap<>();
    public PrintStream out = System.out;

    public MinecraftServer(Path root) {
        this.root = root;
        for (String id : List.of("overworld", "the_nether", "the_end")) worlds.put(id, new class_3218(this, class_5321.of("dimension", id)));
    }

    public class_3324 method_3760() { return playerManager; }
    public Path method_27050(class_5218 path) { return root.resolve(path.path).normalize(); }
    public void print(String line) { out.println(line.replaceAll("§.", "")); }

    /**
     * Only ticks players and world entity lists before the end event, unlike Minecraft, which also
     * ticks blocks, weather and time.
     */
    public void tick() {
        for (class_3222 player : playerManager.method_14571()) player.method_5773();
        for (class_3218 world : worlds.values()) for (class_1297 entity : List.copyOf(world.entities)) entity.method_5773();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
