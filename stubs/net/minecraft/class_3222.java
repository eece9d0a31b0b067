// Stand-in for Minecraft's ServerPlayerEntity: an online player with an offline-mode UUID, messages and death.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public class class_3222 extends class_1657 {
    public final class_3244 field_13987 = new class_3244(this);
    public class_12094 permission;

    public class_3222(class_3218 world, String name) { super(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), world); }
    public class_2561 method_14206() { return null; }
    public class_3218 method_51469() { return world; }
    public class_2168 method_64396() { return new class_2168(this); }
    public void method_7353(class_2561 message, boolean overlay) { world.server.print("[" + name + (overlay ? " actionbar] " : "] ") + message.getString()); }

    /** Drops the inventory into the world, fires AFTER_DEATH, then respawns at full health with an empty inventory and no effects. */
    public void method_6078(class_1282 source) {
        world.server.print("[" + name + "] died");
        for (int i = 0; i < method_31548().method_5439(); i++) {
            class_1799 stack = method_31548().method_5438(i);
            if (!stack.method_7960()) world.method_8649(new class_1542(world, x, z, stack));
            method_31548().method_5447(i, class_1799.field_8037);
        }
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        for (int i = 0; i < method_31548().method_5439(); i++) method_31548().method_5447(i, class_1799.field_8037);
        effects.clear();
        method_6033(method_6063());
    }
}
