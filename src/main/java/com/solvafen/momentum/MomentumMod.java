/*
 * Tracks a per-player Momentum level from 0 to 10 and a timed compass hunt, keeping both in one
 * UUID-keyed map that server events, commands and a per-tick loop all read and change. Player
 * kills raise the killer's level under gating rules, and deaths lower or cap the victim's level.
 * Every tick the code reapplies level rewards (an attribute bonus, refreshed effects and
 * owner-bound items), while deleting banned items and capping enchantments. A hunter's tracking
 * session either runs on a wall-clock end time or is paused as a remaining duration, switching
 * between the two as the target or the server comes and goes. State is written to a properties
 * file on most changes and loaded once when the server starts.
 */
package com.solvafen.momentum;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_12087;
import net.minecraft.class_12094;
import net.minecraft.class_1269;
import net.minecraft.class_1277;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1322;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2703;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_4208;
import net.minecraft.class_5134;
import net.minecraft.class_5218;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_747;
import net.minecraft.class_9279;
import net.minecraft.class_9291;
import net.minecraft.class_9304;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

public final class MomentumMod implements ModInitializer {
    public static final String MOD_ID = "momentum";
    /**
     * One mutable state per player UUID, created on first access by state(). load clears and
     * refills the map, and save writes every entry, so each player seen this run stays both in
     * memory and in the file.
     */
    private static final Map<UUID, MomentumState> STATES = new ConcurrentHashMap<>();
    /**
     * Fixed identifier for the attribute modifier, so applyRewards can remove the previous
     * modifier by this id before adding the one for the current level. This keeps at most one
     * modifier on the player.
     */
    private static final class_2960 HEARTS_ID = class_2960.method_60655(MOD_ID, "momentum_hearts");
    /**
     * Combat lasts 30 seconds after the last mark.
     */
    private static final long FIGHT_MS = 30_000L;
    /**
     * The full tracking duration, 30 minutes (1,800,000 ms). It is also used to refill a paused
     * session that has no time left.
     */
    private static final long TRACK_MS = 30L * 60L * 1000L;
    /**
     * 54 slots is six rows of nine, matching the 6 rows passed to the menu handler. Online players
     * beyond this count are not listed.
     */
    private static final int TRACK_GUI_SIZE = 54;
    /**
     * Counts server ticks; tick uses it to run once-per-second work every 20 ticks and a save
     * every 1200 ticks.
     */
    private static int tickCounter;

    /**
     * Registers items, commands and every event hook. States are only read from disk once the
     * server has started, in load.
     */
    @Override public void onInitialize() {
        MomentumItems.init();
        registerCommands();

        ServerLifecycleEvents.SERVER_STARTED.register(MomentumMod::load);
        // On shutdown, running sessions are first converted to remaining time and then saved, so
        // their clocks do not run while the server is down.
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            pauseAllTracking(server);
            save(server);
        });
        // On join, the state is created if missing and hunters tracking this player resume their
        // clocks. Rewards are also reapplied at once rather than waiting for the next tick.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            var player = handler.field_14140;
            state(player);
            resumeHuntersTrackingTarget(player, server);
            applyAllRules(player);
            refreshPlayerListName(player, server);
        });
        // Hunters of the leaving player have their sessions paused before the save, so the stored
        // entries hold remaining time rather than an end time.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            pauseHuntersTrackingTarget(handler.field_14140, server);
            save(server);
        });

        // Bound rewards cannot be used on entities.
        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> isBoundReward(player.method_5998(hand)) ? class_1269.field_5814 : class_1269.field_5811);

        // Only damage from one player to a different player starts or extends combat, and it does
        // so for both sides.
        ServerLivingEntityEvents.AFTER_DAMAGE.register((entity, source, baseDamageTaken, damageTaken, blocked) -> {
            if (entity instanceof class_3222 victim && source.method_5529() instanceof class_3222 attacker && attacker != victim) {
                markCombat(attacker);
                markCombat(victim);
            }
        });

        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            if (!(entity instanceof class_3222 dead)) return;
            // The credited killer is the direct attacker when that is a player; otherwise it is
            // the last player recorded as attacking the dead player, so kills by indirect damage
            // still count.
            class_3222 killer = source.method_5529() instanceof class_3222 attacker ? attacker : (dead.method_49107() instanceof class_3222 lastPlayerAttacker ? lastPlayerAttacker : null);
            // Kill rewards are settled before the victim's own level drop, so the gates in
            // onPlayerKill compare against the victim's level at death.
            if (killer != null && killer != dead) onPlayerKill(killer, dead);
            // Dying drops one level below 5, and resets anything above 5 back to 5.
            MomentumState deadState = state(dead);
            // Level 0 and exactly 5 fall through both branches unchanged. For example, 3 becomes 2
            // and 8 becomes 5, and the change is silent because announce is false.
            if (deadState.level > 0 && deadState.level < 5) setLevel(dead, deadState.level - 1, false);
            else if (deadState.level > 5) setLevel(dead, 5, false);
            // Death ends the fight, so the totem allowance and the combat timer are cleared
            // without waiting for tick to see the deadline pass.
            deadState.totemPopsThisFight = 0;
            deadState.combatUntil = 0L;
            save(serverOf(dead));
        });

        ServerTickEvents.END_SERVER_TICK.register(this::tick);
    }

    /**
     * Adds /momentum with get, status, an operator-gated set and debug expiretrack, plus /track
     * <player>. Each command acts on the player who runs it.
     */
    private void registerCommands() {
        CommandRegistrationCallback.EVENT.register((dispatcher, access, env) -> {
            dispatcher.register(class_2170.method_9247("momentum")
                .then(class_2170.method_9247("get").executes(ctx -> { class_3222 p = ctx.getSource().method_9207(); p.method_7353(class_2561.method_43470("§6Momentum: §e" + state(p).level), false); return 1; }))
                .then(class_2170.method_9247("status").executes(ctx -> {
                    class_3222 p = ctx.getSource().method_9207(); MomentumState s = state(p);
                    long now = System.currentTimeMillis();
                    // Remaining time comes from the end time while a session runs and from the
                    // stored remainder while it is paused, and both are clamped at zero. Example:
                    // an end time 90,500 ms after now shows 90s left.
                    long trackingMs = s.trackingEndsAt > 0L ? Math.max(0L, s.trackingEndsAt - now) : Math.max(0L, s.trackingRemaining);
                    // A session whose end time is zero is reported as paused.
                    String tracking = s.trackingTarget == null ? "none" : s.trackingTarget + " (" + (trackingMs / 1000L) + "s left" + (s.trackingEndsAt == 0L ? ", paused" : "") + ")";
                    p.method_7353(class_2561.method_43470("§6Momentum §7| level=§e" + s.level + " §7combat=§e" + isInCombat(p) + " §7totems=§e" + s.totemPopsThisFight + " §7tracking=§e" + tracking), false);
                    return 1;
                }))
                .then(class_2170.method_9247("set").requires(source -> source.method_75037().hasPermission(new class_12087.class_12089(class_12094.field_63198)))
                    .then(class_2170.method_9244("level", IntegerArgumentType.integer(0, 10)).executes(ctx -> {
                        class_3222 p = ctx.getSource().method_9207();
                        setLevel(p, IntegerArgumentType.getInteger(ctx, "level"), true);
                        return 1;
                    })))
                .then(class_2170.method_9247("debug").requires(source -> source.method_75037().hasPermission(new class_12087.class_12089(class_12094.field_63198)))
                    .then(class_2170.method_9247("expiretrack").executes(ctx -> {
                        class_3222 hunter = ctx.getSource().method_9207();
                        MomentumState s = state(hunter);
                        if (s.trackingTarget == null) {
                            hunter.method_7353(class_2561.method_43470("§cNo active tracking session."), false);
                            return 0;
                        }
                        // Shortens whichever clock is active. A running session ends three seconds
                        // from now, while a paused one keeps three seconds to spend once it
                        // resumes.
                        if (s.trackingEndsAt > 0L) s.trackingEndsAt = System.currentTimeMillis() + 3000L;
                        else s.trackingRemaining = 3000L;
                        hunter.method_7353(class_2561.method_43470("§aTracking shortened to 3 seconds for testing."), false);
                        save(serverOf(hunter));
                        return 1;
                    })))
            );

            dispatcher.register(class_2170.method_9247("track")
                .then(class_2170.method_9244("player", StringArgumentType.word()).executes(ctx -> {
                    class_3222 hunter = ctx.getSource().method_9207();
                    // The name is looked up among online players only. An unknown name gives null,
                    // which startTracking rejects with a message.
                    class_3222 target = serverOf(hunter).method_3760().method_14566(StringArgumentType.getString(ctx, "player"));
                    return startTracking(hunter, target) ? 1 : 0;
                })));
        });
    }

    /**
     * Per tick and for each online player, expired combat is cleared, the inventory and reward
     * rules are reapplied and tracking is advanced.
     */
    private void tick(MinecraftServer server) {
        long now = System.currentTimeMillis();
        tickCounter++;
        // True once every 20 ticks, which is once a second at the normal 20 ticks per second.
        boolean secondTick = tickCounter % 20 == 0;
        for (class_3222 player : server.method_3760().method_14571()) {
            MomentumState state = state(player);
            // A combatUntil of 0 means no fight. Once the deadline passes, the fight ends and the
            // totem pop count resets, which lets canUseTotem allow a pop again.
            if (state.combatUntil > 0 && now >= state.combatUntil) {
                state.combatUntil = 0;
                state.totemPopsThisFight = 0;
            }
            applyAllRules(player);
            tickTracking(server, player, state, now, secondTick);
        }
        // 1200 is a multiple of 20, so this saves every 1200 ticks, about once a minute.
        if (secondTick && tickCounter % 1200 == 0) save(server);
    }

    /**
     * The inventory is cleaned first, so the reward pass counts only valid bound items. The one
     * effect removed here on every call is also on the banned potion list.
     */
    private static void applyAllRules(class_3222 player) {
        sanitizeInventory(player);
        player.method_6016(class_1294.field_5906);
        applyRewards(player);
    }

    /**
     * Advances one hunter's session. The session ends early if the compass is gone, freezes while
     * the target is offline, and restarts its clock when the target is back.
     */
    private static void tickTracking(MinecraftServer server, class_3222 hunter, MomentumState state, long now, boolean secondTick) {
        if (state.trackingTarget == null) return;

        // This check runs before the offline check, so a hunter without the compass loses the
        // session even while the target is offline. No compass is consumed in this case.
        if (!hasItem(hunter, MomentumItems.TRACKING_COMPASS)) {
            endTracking(hunter, false);
            hunter.method_7353(class_2561.method_43470("§cTracking cancelled because you no longer have a Tracking Compass."), false);
            return;
        }

        // While the target is offline the remaining time is frozen.
        class_3222 target = server.method_3760().method_14602(state.trackingTarget);
        if (target == null) {
            // Only the first offline tick converts the end time into a remainder and saves; later
            // ticks see trackingEndsAt 0 and do nothing. Example: 12 minutes left becomes
            // trackingRemaining 720,000.
            if (state.trackingEndsAt > 0L) {
                state.trackingRemaining = Math.max(0L, state.trackingEndsAt - now);
                state.trackingEndsAt = 0L;
                save(server);
            }
            return;
        }

        // A paused session resumes here once the target is online. A stored remainder of zero or
        // less is refilled to the full TRACK_MS rather than ending the session.
        if (state.trackingEndsAt == 0L) {
            if (state.trackingRemaining <= 0L) state.trackingRemaining = TRACK_MS;
            state.trackingEndsAt = now + state.trackingRemaining;
            state.trackingRemaining = 0L;
            save(server);
        }
        // Expiry goes through endTracking with expired set to true, which also consumes one
        // compass.
        if (now >= state.trackingEndsAt) {
            endTracking(hunter, true);
            return;
        }

        // The compass is repointed every tick, but the messages and proximity checks below run
        // only once a second.
        updateTrackingCompass(hunter, target);
        if (!secondTick) return;

        // Direction and distance are only computed when both players are in the same world,
        // compared by world key.
        if (hunter.method_51469().method_27983().equals(target.method_51469().method_27983())) {
            double distanceSq = hunter.method_5858(target);
            double dx = target.method_23317() - hunter.method_23317(), dz = target.method_23321() - hunter.method_23321();
            // Picks the dominant horizontal axis, with positive x as east and positive z as south.
            // Example: dx -40 and dz 25 gives west; a tie goes to the z axis.
            String direction = Math.abs(dx) > Math.abs(dz) ? (dx > 0 ? "east" : "west") : (dz > 0 ? "south" : "north");
            int distance = (int) Math.sqrt(distanceSq);
            // Rounds the remaining time up to whole minutes: 61 seconds left shows 2m, and 1 ms
            // left shows 1m.
            long minutes = Math.max(0L, (state.trackingEndsAt - now + 59_999L) / 60_000L);
            hunter.method_7353(class_2561.method_43470("§eTarget: " + direction + " §7(" + distance + "m, " + minutes + "m left)"), true);
            // Compares squared distances, so no square root is needed for the test. Within 500
            // blocks, both players are re-marked as in combat every second, which keeps the totem
            // limit active.
            if (distanceSq <= 500 * 500) {
                markCombat(hunter); markCombat(target);
                // The warning goes to the target once per session, because startTracking and
                // endTracking both reset the flag.
                if (!state.huntWarningSent) {
                    target.method_7353(class_2561.method_43470("§cYou are being hunted. The hunter is within 500 blocks."), false);
                    state.huntWarningSent = true;
                    save(server);
                }
            }
        } else {
            hunter.method_7353(class_2561.method_43470("§eTarget is in another dimension."), true);
        }
    }

    /**
     * Points only the first Tracking Compass in the hunter's inventory at the target's current
     * block position and world. Any further compasses are left untouched.
     */
    private static void updateTrackingCompass(class_3222 hunter, class_3222 target) {
        class_4208 targetPos = class_4208.method_19443(target.method_51469().method_27983(), target.method_24515());
        class_9291 tracker = new class_9291(Optional.of(targetPos), false);
        for (int i = 0; i < hunter.method_31548().method_5439(); i++) {
            class_1799 stack = hunter.method_31548().method_5438(i);
            if (stack.method_31574(MomentumItems.TRACKING_COMPASS)) {
                stack.method_57379(class_9334.field_49614, tracker);
                return;
            }
        }
    }

    /**
     * Applies the kill gates in order: naked victim, then the 7+ rule, then the 5+ rule, and the
     * first match sends a message and grants nothing. Example: a level-6 killer with a level-2
     * victim fails the 5+ rule, and a level-8 killer needs a victim at 5 or above.
     */
    private static void onPlayerKill(class_3222 killer, class_3222 dead) {
        MomentumState killerState = state(killer); MomentumState deadState = state(dead);
        // A victim with all four checked equipment slots empty counts as naked and grants nothing.
        // The slots are read in beforeDeath, before the inventory drops.
        if (deadState.diedNaked) { killer.method_7353(class_2561.method_43470("§cNo Momentum: naked killing is disabled."), false); return; }
        if (killerState.level >= 7 && deadState.level < 5) { killer.method_7353(class_2561.method_43470("§cNo Momentum: target needs Momentum 5+."), false); return; }
        if (killerState.level >= 5 && deadState.level < 3) { killer.method_7353(class_2561.method_43470("§cNo Momentum: target needs Momentum 3+."), false); return; }
        // Below level 10 the killer gains one level. At 10, each qualifying kill yields a Momentum
        // Gem, which is inserted into the inventory or dropped when it does not fit.
        if (killerState.level < 10) setLevel(killer, killerState.level + 1, true);
        else {
            class_1799 gem = new class_1799(MomentumItems.MOMENTUM_GEM);
            if (!killer.method_31548().method_7394(gem)) killer.method_7328(gem, false);
            killer.method_7353(class_2561.method_43470("§dMomentum 10 reached: you earned a Momentum Gem."), false);
        }
    }

    /**
     * Creates a new MomentumState on first use, so callers always get a state. Keying by UUID lets
     * the state survive reconnects.
     */
    public static MomentumState state(class_3222 player) {
        return STATES.computeIfAbsent(player.method_5667(), id -> new MomentumState());
    }

    /**
     * Clamps the level to 0..10, removes effects whose threshold was crossed downward, reapplies
     * the rules, sends the player-list update and saves. Example: 12 is stored as 10, and -1 as 0.
     */
    public static void setLevel(class_3222 player, int level, boolean announce) {
        MomentumState state = state(player);
        int oldLevel = state.level;
        int newLevel = Math.max(0, Math.min(10, level));
        state.level = newLevel;
        // Effects are removed here because applyRewards only adds or refreshes them. Without this,
        // the effect of a lost tier would stay until its 240-tick duration ran out.
        if (oldLevel >= 1 && newLevel < 1) player.method_6016(class_1294.field_5918);
        // The level-2 effect is kept while the player holds the dragonEgg item, because
        // applyRewards also grants that effect for the item.
        if (oldLevel >= 2 && newLevel < 2 && !hasItem(player, class_1802.field_8840)) player.method_6016(class_1294.field_5904);
        if (oldLevel >= 3 && newLevel < 3) player.method_6016(class_1294.field_5917);
        if (oldLevel >= 4 && newLevel < 4) player.method_6016(class_1294.field_5910);
        if (oldLevel >= 8 && newLevel < 8) player.method_6016(class_1294.field_50119);
        applyAllRules(player);
        if (announce) player.method_7353(class_2561.method_43470("§6Momentum is now §e" + state.level), false);
        MinecraftServer server = serverOf(player);
        refreshPlayerListName(player, server);
        save(server);
    }

    private static void applyRewards(class_3222 player) {
        int level = state(player).level;
        var maxHealth = player.method_5996(class_5134.field_23716);
        if (maxHealth != null) {
            // Removing the modifier by its fixed id before re-adding it makes this repeatable
            // every tick, and level 0 leaves no modifier at all. Example: level 4 adds a modifier
            // of 8.0.
            maxHealth.method_6200(HEARTS_ID);
            if (level > 0) maxHealth.method_26837(new class_1322(HEARTS_ID, level * 2.0, class_1322.class_1323.field_6328));
            // Current health is cut down to the new maximum when the bonus shrinks.
            if (player.method_6032() > player.method_6063()) player.method_6033(player.method_6063());
        }
        MomentumState momentumState = state(player);
        boolean dragonEgg = hasItem(player, class_1802.field_8840);
        // On the tick the dragonEgg item goes missing, its effects are removed. The level-2 effect
        // is kept if the level alone still grants it.
        if (!dragonEgg && momentumState.hadDragonEgg) {
            player.method_6016(class_1294.field_5907);
            if (level < 2) player.method_6016(class_1294.field_5904);
        }
        // Remembered per player, so the removal above runs only on the tick the item disappears.
        momentumState.hadDragonEgg = dragonEgg;
        permanent(player, class_1294.field_5918, level >= 1, 0);
        permanent(player, class_1294.field_5917, level >= 3, 1);
        // The amplifier rises from 0 to 1 at level 9.
        permanent(player, class_1294.field_5910, level >= 4, level >= 9 ? 1 : 0);
        permanent(player, class_1294.field_50119, level >= 8, 0);
        permanent(player, class_1294.field_5907, dragonEgg, 0);
        // Either source grants this effect. Holding the dragonEgg item gives amplifier 1 even
        // below level 2.
        permanent(player, class_1294.field_5904, dragonEgg || level >= 2, dragonEgg ? 1 : 0);
        // Tiers 5, 6, 7 and 10 each bind one item type to the player, and each enforceReward call
        // handles a single tier.
        enforceReward(player, 5, class_1802.field_22022, "Momentum Sword");
        enforceReward(player, 6, class_1802.field_22028, "Momentum Chestplate");
        enforceReward(player, 7, class_1802.field_22025, "Momentum Axe");
        enforceReward(player, 10, class_1802.field_49814, "Momentum Mace");
    }

    /**
     * Reapplies the effect only when it is missing, has a different amplifier or has under 120
     * ticks left, so the 240-tick effect is renewed about every 120 ticks rather than every tick.
     * A false flag does nothing; removal is left to setLevel and applyRewards.
     */
    private static void permanent(class_3222 player, class_6880<class_1291> effect, boolean enabled, int amplifier) {
        if (enabled) {
            class_1293 current = player.method_6112(effect);
            if (current == null || current.method_5578() != amplifier || current.method_5584() < 120) player.method_6092(new class_1293(effect, 240, amplifier, true, false, true));
        }
    }

    /**
     * Keeps at most one valid bound item for a tier. The first owned, matching item is kept while
     * the level qualifies; later copies and any invalid item of this tier are deleted; and if none
     * was kept, a new one is created.
     */
    private static void enforceReward(class_3222 player, int tier, class_1792 item, String name) {
        int count = 0;
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (isBoundReward(stack) && boundTier(stack) == tier) {
                if (isOwnedBy(stack, player) && state(player).level >= tier && stack.method_31574(item)) {
                    // count++ > 0 is false for the first match and true for every later one, so
                    // only duplicates are deleted. The kept copy has its damage reset to zero.
                    if (count++ > 0) player.method_31548().method_5447(i, class_1799.field_8037);
                    else if (stack.method_7963()) stack.method_7974(0);
                } else player.method_31548().method_5447(i, class_1799.field_8037);
            }
        }
        // If insertion fails the player is told to free a slot. The check runs every tick, so the
        // reward arrives as soon as there is space.
        if (state(player).level >= tier && count <= 0) {
            class_1799 reward = createBoundReward(player, tier, item, name);
            if (!player.method_31548().method_7394(reward)) player.method_7353(class_2561.method_43470("§cFree one inventory slot to receive your " + name + "."), true);
        }
    }

    /**
     * Marks the stack in its custom data with a bound flag, the owner's string id and the tier.
     * isBoundReward, isOwnedBy and boundTier read these same three keys.
     */
    private static class_1799 createBoundReward(class_3222 owner, int tier, class_1792 item, String name) {
        class_1799 stack = new class_1799(item);
        stack.method_57379(class_9334.field_49631, class_2561.method_43470("§6" + name));
        class_9279.method_57452(class_9334.field_49628, stack, nbt -> {
            nbt.method_10556("momentum_bound", true);
            nbt.method_10582("momentum_owner", owner.method_5845());
            nbt.method_10569("momentum_tier", tier);
        });
        return stack;
    }

    /**
     * Empty stacks and stacks without custom data are never bound. Otherwise the bound flag
     * decides, with false as the default when the flag is absent.
     */
    public static boolean isBoundReward(class_1799 stack) {
        if (stack == null || stack.method_7960()) return false;
        class_9279 data = stack.method_58694(class_9334.field_49628);
        if (data == null) return false;
        return data.method_57461().method_68566("momentum_bound", false);
    }

    /**
     * Compares the stored owner string with the player's string id. A stack without custom data
     * belongs to nobody.
     */
    private static boolean isOwnedBy(class_1799 stack, class_3222 player) {
        class_9279 data = stack.method_58694(class_9334.field_49628);
        if (data == null) return false;
        String owner = data.method_57461().method_68564("momentum_owner", "");
        return owner.equals(player.method_5845());
    }

    /**
     * -1 marks a missing tier. In sanitizeInventory, a bound stack with tier -1 never fails the
     * level check, since levels are at least 0.
     */
    private static int boundTier(class_1799 stack) {
        class_9279 data = stack.method_58694(class_9334.field_49628);
        return data == null ? -1 : data.method_57461().method_68083("momentum_tier", -1);
    }

    /**
     * Clears every bound stack regardless of owner or tier.
     */
    private static void removeBoundRewards(class_3222 player) {
        for (int i = 0; i < player.method_31548().method_5439(); i++) if (isBoundReward(player.method_31548().method_5438(i))) player.method_31548().method_5447(i, class_1799.field_8037);
    }

    /**
     * Each non-empty stack goes through the checks in order, and the first check that deletes it
     * skips the rest. The order is: foreign or over-tier bound items, the item the message calls a
     * Heavy Core, then potions with listed effects. Stacks that survive get their enchantments
     * capped, and bound ones are repaired.
     */
    private static void sanitizeInventory(class_3222 player) {
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (stack.method_7960()) continue;
            // A bound item is deleted when another player owns it or when the holder's level is
            // below its tier, so dropping a level removes higher-tier rewards on the next pass.
            if (isBoundReward(stack) && (!isOwnedBy(stack, player) || state(player).level < boundTier(stack))) {
                player.method_31548().method_5447(i, class_1799.field_8037);
                continue;
            }
            if (stack.method_31574(class_1802.field_49813)) {
                player.method_31548().method_5447(i, class_1799.field_8037);
                player.method_7353(class_2561.method_43470("§cHeavy Cores are disabled on this SMP."), true);
                continue;
            }
            if (containsBannedPotionEffect(stack)) {
                player.method_31548().method_5447(i, class_1799.field_8037);
                player.method_7353(class_2561.method_43470("§cThat potion/effect item is disabled on this SMP."), true);
                continue;
            }
            sanitizeEnchantments(stack);
            if (isBoundReward(stack) && stack.method_7963()) stack.method_7974(0);
        }
    }

    /**
     * True if any effect in the stack's potion contents is one of the six listed. Five of these
     * are level rewards, and the sixth is the one applyAllRules removes. Stacks without potion
     * contents pass.
     */
    public static boolean containsBannedPotionEffect(class_1799 stack) {
        class_1844 potion = stack.method_58694(class_9334.field_49651);
        if (potion == null) return false;
        for (class_1293 effect : potion.method_57397()) {
            class_6880<class_1291> type = effect.method_5579();
            if (type.equals(class_1294.field_5918) || type.equals(class_1294.field_5904) || type.equals(class_1294.field_5917) || type.equals(class_1294.field_5910) || type.equals(class_1294.field_50119) || type.equals(class_1294.field_5906)) return true;
        }
        return false;
    }

    /**
     * Edits a copy of the enchantments and writes it back only if something changed. One
     * enchantment is removed outright, field_9111 is capped at 3 (4 on the tier-6 Momentum
     * Chestplate), and field_9118 is capped at 5.
     */
    private static void sanitizeEnchantments(class_1799 stack) {
        class_9304 enchants = class_1890.method_57532(stack);
        if (enchants.method_57543()) return;
        class_9304.class_9305 builder = new class_9304.class_9305(enchants);
        // The keys are copied, so the loop does not walk the same set the builder is changing.
        Set<class_6880<class_1887>> entries = Set.copyOf(builder.method_57545());
        boolean changed = false;
        for (class_6880<class_1887> entry : entries) {
            int level = builder.method_57546(entry);
            // An enchantment without a registry key gives null, which matches none of the checks
            // below.
            class_5321<class_1887> key = entry.method_40230().orElse(null);
            if (class_1893.field_50159.equals(key)) { builder.method_57548(e -> e.equals(entry)); changed = true; continue; }
            if (class_1893.field_9111.equals(key)) {
                int cap = isMomentumChestplate(stack) ? 4 : 3;
                if (level > cap) { builder.method_57547(entry, cap); changed = true; }
            }
            if (class_1893.field_9118.equals(key) && level > 5) { builder.method_57547(entry, 5); changed = true; }
        }
        if (changed) class_1890.method_57530(stack, builder.method_57549());
    }

    /**
     * Requires all three of item type, bound flag and tier 6, so an ordinary chestplate of the
     * same type keeps the lower cap.
     */
    private static boolean isMomentumChestplate(class_1799 stack) {
        return stack.method_31574(class_1802.field_22028) && isBoundReward(stack) && boundTier(stack) == 6;
    }

    private static boolean hasItem(class_3222 player, class_1792 item) {
        for (int i = 0; i < player.method_31548().method_5439(); i++) if (player.method_31548().method_5438(i).method_31574(item)) return true;
        return false;
    }

    /**
     * Lists up to 54 other online players as named icons and records slot-to-UUID pairs in a map
     * handed to TrackingMenuHandler. The menu opens only if the hunter holds a compass and someone
     * else is online.
     */
    public static void openTrackingMenu(class_3222 hunter) {
        if (!hasItem(hunter, MomentumItems.TRACKING_COMPASS)) { hunter.method_7353(class_2561.method_43470("§cYou need a Tracking Compass."), true); return; }
        List<class_3222> choices = new ArrayList<>();
        for (class_3222 player : serverOf(hunter).method_3760().method_14571()) if (player != hunter) choices.add(player);
        if (choices.isEmpty()) { hunter.method_7353(class_2561.method_43470("§cNo other players are online."), true); return; }
        class_1277 inventory = new class_1277(TRACK_GUI_SIZE);
        Map<Integer, UUID> targets = new ConcurrentHashMap<>();
        int slot = 0;
        for (class_3222 target : choices) {
            if (slot >= TRACK_GUI_SIZE) break;
            class_1799 icon = new class_1799(class_1802.field_8251);
            icon.method_57379(class_9334.field_49631, class_2561.method_43470("§eTrack " + target.method_5477().getString()));
            inventory.method_5447(slot, icon);
            targets.put(slot, target.method_5667());
            slot++;
        }
        hunter.method_17355(new class_747((syncId, playerInventory, playerEntity) -> new TrackingMenuHandler(class_3917.field_17327, syncId, playerInventory, inventory, 6, hunter, targets), class_2561.method_43470("Select tracking target")));
    }

    /**
     * Rejects a null or self target, a hunter without the compass, and a hunter who already has a
     * session. Otherwise it starts a running session of TRACK_MS and clears the warning flag.
     */
    public static boolean startTracking(class_3222 hunter, class_3222 target) {
        if (target == null || target == hunter) { hunter.method_7353(class_2561.method_43470("§cInvalid tracking target."), false); return false; }
        if (!hasItem(hunter, MomentumItems.TRACKING_COMPASS)) { hunter.method_7353(class_2561.method_43470("§cYou need a Tracking Compass."), false); return false; }
        MomentumState state = state(hunter);
        if (state.trackingTarget != null) { hunter.method_7353(class_2561.method_43470("§cYour Tracking Compass is already tracking someone."), false); return false; }
        state.trackingTarget = target.method_5667(); state.trackingEndsAt = System.currentTimeMillis() + TRACK_MS; state.trackingRemaining = 0L; state.huntWarningSent = false;
        // The message text says 30 minutes on its own, separately from TRACK_MS.
        hunter.method_7353(class_2561.method_43470("§aTracking " + target.method_5477().getString() + " for 30 minutes."), false);
        save(serverOf(hunter)); return true;
    }

    /**
     * Clears every session field. Only an expiry consumes a compass; a cancellation leaves the
     * inventory alone.
     */
    private static void endTracking(class_3222 hunter, boolean expired) {
        MomentumState state = state(hunter);
        state.trackingTarget = null; state.trackingEndsAt = 0L; state.trackingRemaining = 0L; state.huntWarningSent = false;
        if (expired) { removeOne(hunter, MomentumItems.TRACKING_COMPASS); hunter.method_7353(class_2561.method_43470("§cTracking expired. Your Tracking Compass broke."), false); }
        save(serverOf(hunter));
    }

    /**
     * Shrinks the first matching stack by one and stops, so a stack of several items loses only
     * one.
     */
    private static void removeOne(class_3222 player, class_1792 item) {
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (stack.method_31574(item)) { stack.method_7934(1); return; }
        }
    }

    /**
     * Each call resets the deadline to 30 seconds from now rather than adding to the current
     * deadline.
     */
    public static void markCombat(class_3222 player) { state(player).combatUntil = System.currentTimeMillis() + FIGHT_MS; }
    public static boolean isInCombat(class_3222 player) { return state(player).combatUntil > System.currentTimeMillis(); }
    /**
     * Outside combat, totems are unlimited. In combat, only the first pop is allowed until the
     * fight ends.
     */
    public static boolean canUseTotem(class_3222 player) { return !isInCombat(player) || state(player).totemPopsThisFight < 1; }
    /**
     * Pops outside combat are not counted, so they never affect a later fight.
     */
    public static void recordTotemPop(class_3222 player) { if (isInCombat(player)) state(player).totemPopsThisFight++; }
    /**
     * Runs as the death is processed, after any totem has failed. Bound rewards are removed so
     * they are gone before anything can drop, and the armour left is noted for the kill rules.
     */
    public static void beforeDeath(class_3222 dead) {
        removeBoundRewards(dead);
        // The flag is set on every death and read by onPlayerKill from the AFTER_DEATH handler.
        state(dead).diedNaked = dead.method_6118(class_1304.field_6169).method_7960() && dead.method_6118(class_1304.field_6174).method_7960() && dead.method_6118(class_1304.field_6172).method_7960() && dead.method_6118(class_1304.field_6166).method_7960();
    }
    /**
     * Unbound stacks always move; bound stacks move only for their owner.
     */
    public static boolean canMoveBoundStack(class_3222 player, class_1799 stack) { return !isBoundReward(stack) || isOwnedBy(stack, player); }

    private static MinecraftServer serverOf(class_3222 player) { return player.method_64396().method_9211(); }

    /**
     * Builds one update packet for this player and sends it to every online player, this player
     * included.
     */
    private static void refreshPlayerListName(class_3222 player, MinecraftServer server) {
        class_2703 packet = new class_2703(class_2703.class_5893.field_29139, player);
        for (class_3222 viewer : server.method_3760().method_14571()) viewer.field_13987.method_14364(packet);
    }

    /**
     * Converts every running session into a remainder. It saves nothing itself, so the stop
     * handler calls save right after it.
     */
    private static void pauseAllTracking(MinecraftServer server) {
        long now = System.currentTimeMillis();
        for (MomentumState state : STATES.values()) if (state.trackingTarget != null && state.trackingEndsAt > 0L) {
            state.trackingRemaining = Math.max(0L, state.trackingEndsAt - now); state.trackingEndsAt = 0L;
        }
    }

    private static void pauseHuntersTrackingTarget(class_3222 target, MinecraftServer server) {
        long now = System.currentTimeMillis(); boolean changed = false;
        // Pauses every hunter whose target is this player. Sessions already paused are skipped, so
        // their remainder is not recomputed.
        for (MomentumState hunterState : STATES.values()) if (target.method_5667().equals(hunterState.trackingTarget) && hunterState.trackingEndsAt > 0L) {
            hunterState.trackingRemaining = Math.max(0L, hunterState.trackingEndsAt - now); hunterState.trackingEndsAt = 0L; changed = true;
        }
        if (changed) save(server);
    }

    private static void resumeHuntersTrackingTarget(class_3222 target, MinecraftServer server) {
        long now = System.currentTimeMillis(); boolean changed = false;
        // Only paused sessions with time left resume here. A remainder of zero is left for
        // tickTracking, which refills it.
        for (MomentumState hunterState : STATES.values()) if (target.method_5667().equals(hunterState.trackingTarget) && hunterState.trackingEndsAt == 0L && hunterState.trackingRemaining > 0L) {
            hunterState.trackingEndsAt = now + hunterState.trackingRemaining; hunterState.trackingRemaining = 0L; changed = true;
        }
        if (changed) save(server);
    }

    /**
     * The file name is fixed, so every save overwrites the same file in the world's save path.
     */
    private static Path savePath(MinecraftServer server) { return server.method_27050(class_5218.field_24188).resolve("momentum-smp.properties"); }

    /**
     * Rebuilds the map from keys of the form <uuid>.level. Keys with invalid UUIDs are skipped,
     * and the other fields are read by the same prefix, so a player without a level key is not
     * loaded.
     */
    private static synchronized void load(MinecraftServer server) {
        STATES.clear();
        Path path = savePath(server); if (!Files.exists(path)) return;
        Properties props = new Properties();
        try (InputStream in = Files.newInputStream(path)) {
            props.load(in);
            for (String key : props.stringPropertyNames()) {
                if (!key.endsWith(".level")) continue;
                String uuidText = key.substring(0, key.length() - ".level".length());
                UUID uuid; try { uuid = UUID.fromString(uuidText); } catch (IllegalArgumentException ignored) { continue; }
                MomentumState state = STATES.computeIfAbsent(uuid, id -> new MomentumState());
                // A stored level outside 0..10 is clamped, and unreadable text falls back to 0.
                state.level = parseInt(props.getProperty(key), 0, 0, 10);
                String targetText = props.getProperty(uuidText + ".trackingTarget", "");
                if (!targetText.isBlank()) try { state.trackingTarget = UUID.fromString(targetText); } catch (IllegalArgumentException ignored) { }
                state.trackingRemaining = parseLong(props.getProperty(uuidText + ".trackingRemaining"), 0L);
                long endsAt = parseLong(props.getProperty(uuidText + ".trackingEndsAt"), 0L);
                // An end time is kept only when there is a target. A session whose end time has
                // passed and that has no remainder is dropped as expired.
                if (state.trackingTarget != null) {
                    state.trackingEndsAt = endsAt;
                    if (state.trackingEndsAt <= System.currentTimeMillis() && state.trackingRemaining <= 0L) { state.trackingTarget = null; state.trackingEndsAt = 0L; }
                }
            }
        } catch (IOException e) { System.err.println("[Momentum] Failed to load state: " + e.getMessage()); }
    }

    /**
     * Writes the whole map on each call, with tracking keys only for players who have a target.
     * Being synchronized like load, it cannot overlap another save on the same temp file.
     */
    private static synchronized void save(MinecraftServer server) {
        if (server == null) return;
        Properties props = new Properties();
        for (Map.Entry<UUID, MomentumState> entry : STATES.entrySet()) {
            String prefix = entry.getKey().toString();
            MomentumState state = entry.getValue();
            props.setProperty(prefix + ".level", Integer.toString(state.level));
            if (state.trackingTarget != null) {
                props.setProperty(prefix + ".trackingTarget", state.trackingTarget.toString());
                props.setProperty(prefix + ".trackingRemaining", Long.toString(state.trackingRemaining));
                props.setProperty(prefix + ".trackingEndsAt", Long.toString(state.trackingEndsAt));
            }
        }
        // Write to a temp file first, then move it over the real file.
        Path path = savePath(server); Path temp = path.resolveSibling(path.getFileName() + ".tmp");
        try {
            Files.createDirectories(path.getParent());
            // The finished temp file replaces the real one in a single move when atomic moves are
            // supported; otherwise a plain replacing move is used.
            try (OutputStream out = Files.newOutputStream(temp)) { props.store(out, "Momentum SMP persistent data"); }
            try { Files.move(temp, path, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE); }
            catch (IOException atomicMoveFailed) { Files.move(temp, path, StandardCopyOption.REPLACE_EXISTING); }
        } catch (IOException e) {
            // On any failure the previous file is left in place and the temp file is deleted.
            System.err.println("[Momentum] Failed to save state: " + e.getMessage());
            try { Files.deleteIfExists(temp); } catch (IOException ignored) { }
        }
    }

    /**
     * Any parse failure, including null text, returns the fallback. Parsed values are clamped to
     * min..max.
     */
    private static int parseInt(String text, int fallback, int min, int max) { try { return Math.max(min, Math.min(max, Integer.parseInt(text))); } catch (Exception ignored) { return fallback; } }
    /**
     * No range check is done here; null or malformed text gives the fallback.
     */
    private static long parseLong(String text, long fallback) { try { return Long.parseLong(text); } catch (Exception ignored) { return fallback; } }
}
