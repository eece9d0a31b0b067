// Stand-in for a dedicated Minecraft server and its players: reads one action a line from standard input and prints what each player receives.
package host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

public final class Server extends MinecraftServer {
    private static final Map<String, class_1713> ACTIONS = Map.of("pickup", class_1713.field_7790, "quick_move", class_1713.field_7794, "swap", class_1713.field_7791, "throw", class_1713.field_7795);
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public Server(Path world, PrintStream out) {
        super(world);
        this.out = out;
        // Registration gets null for the registry access and the environment, which Fabric fills
        // in with real values.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        Server server = new Server(Path.of(args.length > 0 ? args[0] : "run/world"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && server.run(line); line = in.readLine()) { }
        server.stop();
    }

    /**
     * Only SERVER_STOPPING fires here. A real server also saves the world and then fires
     * SERVER_STOPPED.
     */
    public void stop() { ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this); }

    /** Runs one console line; false once it says stop. */
    public boolean run(String line) throws InterruptedException {
        String[] a = line.trim().split("\\s+");
        class_3222 p = method_3760().method_14566(a.length > 1 && a[1].startsWith("/") ? a[0] : a.length > 1 ? a[1] : "");
        try {
            switch (a[0]) {
                case "" -> { }
                case "stop" -> { return false; }
                case "tick" -> { for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) tick(); }
                case "wait" -> Thread.sleep((long) (Double.parseDouble(a[1]) * 1000));
                case "join" -> {
                    class_3222 joined = new class_3222(worlds.get("overworld"), a[1]);
                    method_3760().method_14571().add(joined);
                    // Join handlers get a null packet sender here, while Fabric passes a real one.
                    ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(joined.field_13987, null, this);
                }
                case "items" -> worlds.values().forEach(world -> world.entities.forEach(entity -> print("item " + entity)));
                case "brew" -> {
                    class_2371<class_1799> slots = class_2371.method_10213(5, class_1799.field_8037);
                    for (int i = 0; i < 3; i++) slots.set(i, potion(item("minecraft:glass_bottle"), a[i + 1]));
                    slots.set(3, new class_1799(item("minecraft:nether_wart")));
                    class_2589.brew(worlds.get("overworld"), slots);
                    print("brewed " + slots.subList(0, 3));
                }
                default -> player(p, a);
            }
        } catch (RuntimeException e) {
            print("error: " + e);
        }
        return true;
    }

    private void player(class_3222 p, String[] a) {
        if (p == null) { print("error: no such player"); return; }
        class_1661 inventory = p.method_31548();
        if (a[1].startsWith("/")) {
            try { dispatcher.execute(String.join(" ", a).substring(a[0].length() + 2), p.method_64396()); }
            catch (CommandSyntaxException e) { print("[" + p.name + "] " + e.getMessage()); }
            return;
        }
        switch (a[0]) {
            case "leave" -> { ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(p.field_13987, this); method_3760().method_14571().remove(p); }
            case "op" -> { p.permission = class_12094.field_63198; print(p.name + " is now an operator"); }
            case "give" -> { if (!inventory.method_7394(new class_1799(item(a[2]), a.length > 3 ? Integer.parseInt(a[3]) : 1))) print("[" + p.name + "] inventory full"); }
            case "put" -> inventory.method_5447(Integer.parseInt(a[2]), new class_1799(item(a[3]), a.length > 4 ? Integer.parseInt(a[4]) : 1));
            case "tp" -> { p.x = Double.parseDouble(a[2]); p.z = Double.parseDouble(a[3]); if (a.length > 4) p.world = worlds.get(a[4]); }
            case "use" -> {
                inventory.selected = Integer.parseInt(a[2]);
                class_1799 stack = p.method_5998(class_1268.field_5808);
                if (!stack.method_7960()) stack.method_7909().method_7836(p.world, p, class_1268.field_5808);
            }
            case "click" -> p.field_7512.method_7593(Integer.parseInt(a[2]), Integer.parseInt(a[3]), ACTIONS.get(a[4]), p);
            case "inv" -> {
                for (int i = 0; i < inventory.method_5439(); i++) if (!inventory.method_5438(i).method_7960()) print("[" + p.name + " inv] " + i + " " + inventory.method_5438(i));
                print("[" + p.name + " inv] health " + p.method_6032() + "/" + p.method_6063() + " effects " + p.effects.values() + " screen " + p.screenTitle);
            }
            case "hit" -> {
                class_3222 victim = method_3760().method_14566(a[2]);
                class_1799 weapon = p.method_5998(class_1268.field_5808);
                if (weapon.method_7963()) weapon.method_7974(weapon.method_7919() + 1);
                victim.damage(new class_1282(p), Float.parseFloat(a[3]));
            }
            case "drop" -> {
                class_1799 stack = inventory.method_5438(Integer.parseInt(a[2]));
                inventory.method_5447(Integer.parseInt(a[2]), class_1799.field_8037);
                p.method_7328(stack, false);
            }
            case "spawn" -> p.world.method_8649(new class_1542(p.world, p.x, p.z, inventory.method_5438(Integer.parseInt(a[2])).method_7972()));
            case "open" -> {
                if (a[2].equals("inventory")) { p.method_7346(); return; }
                p.method_17355(new class_747((syncId, playerInventory, player) -> switch (a[2]) {
                    case "anvil" -> new class_1706(syncId, playerInventory);
                    case "enchanting" -> new class_1718(syncId, playerInventory);
                    case "grindstone" -> new class_3803(syncId, playerInventory);
                    default -> new class_1707(class_3917.field_17327, syncId, playerInventory, new class_1277(27), 3);
                }, class_2561.method_43470(a[2])));
            }
            case "useon" -> {
                inventory.selected = Integer.parseInt(a[2]);
                // Only the callback runs here. On a real server a pass result goes on to the
                // entity's own interaction.
                class_1269 result = UseEntityCallback.EVENT.invoker().interact(p, p.world, class_1268.field_5808, method_3760().method_14566(a[3]), null);
                print("[" + p.name + "] use on " + a[3] + (result == class_1269.field_5814 ? " refused" : " allowed"));
            }
            case "enchant" -> {
                class_1799 stack = inventory.method_5438(Integer.parseInt(a[2]));
                if (stack.method_7960()) throw new IllegalArgumentException("empty slot");
                class_9304.class_9305 builder = new class_9304.class_9305(class_1890.method_57532(stack));
                builder.method_57547(class_6880.of("enchantment", a[3]), Integer.parseInt(a[4]));
                class_1890.method_57530(stack, builder.method_57549());
            }
            case "potion" -> inventory.method_7394(potion(class_1802.field_8574, a[2]));
            default -> print("error: unknown verb " + a[0]);
        }
    }

    private static class_1792 item(String id) {
        class_1792 item = class_7923.field_41178.ids().get(id);
        if (item == null) throw new IllegalArgumentException("unknown item " + id);
        return item;
    }

    private static class_1799 potion(class_1792 item, String effect) {
        class_1799 stack = new class_1799(item);
        stack.method_57379(class_9334.field_49651, new class_1844(List.of(new class_1293(class_6880.of("mob_effect", effect), 3600, 0, false, true, true))));
        return stack;
    }
}
