/*
 * Plays combat as console lines and checks the printed output: kill gates, death penalties, one
 * totem per fight, level-based health, effects and rewards, and dragon-egg effects. Each run call
 * clears the buffer first, so out.toString() reads only the output of the last call.
 */
package com.solvafen.momentum;

import static org.junit.jupiter.api.Assertions.assertFalse;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1661;
import org.junit.jupiter.api.Test;

class CombatTest extends ServerTest {
    /**
     * Fills main slots 0 to 35 with compasses so that a reward finds no free slot; slot 36, used
     * for boots below, stays free.
     */
    void fill(String name) throws Exception { for (int i = 0; i < 36; i++) run("put " + name + " " + i + " minecraft:compass"); }

    @Test void killsRaiseTheLevelPastTheGates() throws Exception {
        run("join alice", "join bob", "op alice", "op bob");
        // Bob wears nothing, so the kill gives no Momentum and prints the naked-killing refusal.
        assertPrinted(run("hit alice bob 30"), "[bob] died", "[alice] No Momentum: naked killing is disabled.");
        // Boots in slot 36 are enough to count bob as armoured, which is why each later kill puts
        // them on again first.
        assertPrinted(run("put bob 36 minecraft:netherite_boots", "hit alice bob 30"), "[alice] Momentum is now 1");
        // At killer level 5 the victim must be at 3 or more, and bob is still at 0.
        assertPrinted(run("alice /momentum set 5", "put bob 36 minecraft:netherite_boots", "hit alice bob 30"), "target needs Momentum 3+.");
        assertPrinted(run("alice /momentum set 7", "bob /momentum set 4", "put bob 36 minecraft:netherite_boots", "hit alice bob 30"), "target needs Momentum 5+.");
        // At level 10 the level cannot rise, so the kill pays a gem into the inventory instead.
        assertPrinted(run("alice /momentum set 10", "bob /momentum set 5", "put bob 36 minecraft:netherite_boots", "hit alice bob 30", "inv alice"), "you earned a Momentum Gem.", "momentum:momentum_gem x1");
        fill("alice");
        // With no free slot, the gem must appear as an item entity in the world instead.
        assertPrinted(run("bob /momentum set 5", "put bob 36 minecraft:netherite_boots", "hit alice bob 30", "items"), "item momentum:momentum_gem x1");
        assertFalse(run("put alice 36 minecraft:netherite_boots", "hit alice alice 100").contains("Momentum"));
    }

    @Test void deathCostsALevelBelowFiveResetsAboveFiveAndEndsTheFight() throws Exception {
        run("join alice", "join bob", "op alice");
        for (int[] levels : new int[][] {{3, 2}, {8, 5}, {5, 5}, {0, 0}}) {
            // Each pair is {level before, level after death}: 3 drops to 2, 8 resets to 5, and 5
            // and 0 stay. Bob's hit first puts alice in combat, so the status also proves that
            // death ended it.
            assertPrinted(run("alice /momentum set " + levels[0], "tick", "hit bob alice 1", "hit alice alice 100", "alice /momentum status"), "level=" + levels[1] + " combat=false");
        }
        assertFalse(run("items").contains("Momentum"));
    }

    @Test void inCombatOnlyOneTotemPopsPerFight() throws Exception {
        run("join alice", "join bob", "put bob 0 minecraft:totem_of_undying", "put bob 40 minecraft:totem_of_undying");
        // Outside combat both totems may pop, so two lethal self-hits kill nobody.
        assertFalse(run("hit bob bob 30", "hit bob bob 30").contains("died"));
        assertPrinted(run("op bob", "bob /momentum set 5", "enchant bob 0 sharpness 4", "put bob 40 minecraft:totem_of_undying", "hit bob bob 30", "tick", "inv bob"), "momentum_tier=5} enchantments={minecraft:sharpness=4}");
        run("put bob 0 minecraft:totem_of_undying", "put bob 40 minecraft:totem_of_undying", "hit alice bob 1", "hit alice bob 30");
        assertPrinted(run("bob /momentum status"), "combat=true totems=1");
        // Moving combatUntil back to 1 lets the next tick end the fight, so the pop count starts
        // again at zero.
        MomentumMod.state(player("bob")).combatUntil = 1;
        player("bob").method_6033(20);
        // In the new fight the first lethal hit pops a totem, and the second gets none and kills
        // bob.
        assertPrinted(run("tick", "bob /momentum status", "put bob 0 minecraft:totem_of_undying", "hit alice bob 1", "hit alice bob 30", "hit alice bob 30", "bob /momentum status"),
            "combat=false totems=0", "[bob actionbar] Only one Totem pop is allowed per fight.", "[bob] died");
    }

    @Test void rewardsRiseAndFallWithTheLevel() throws Exception {
        run("join alice", "join bob", "op alice", "alice /momentum set 10", "hit alice bob 1");
        class_1661 inventory = player("alice").method_31548();
        inventory.method_5447(20, inventory.method_5438(0).method_7972());
        // At level 10 maximum health is 40, and the copy put into slot 20 must be deleted by the
        // tick.
        assertPrinted(run("tick", "inv alice"), "health 20.0/40.0", "fire_resistance 0", "speed 0", "haste 1", "strength 1", "weaving 0",
            "0 minecraft:netherite_sword x1 custom_name=Momentum Sword", "Momentum Chestplate", "Momentum Axe", "Momentum Mace");
        assertFalse(out.toString().contains("damage=") || out.toString().contains("20 minecraft"));
        player("alice").method_6033(40);
        String down = run("alice /momentum set 4", "inv alice");
        // Dropping to level 4 lowers maximum health to 28 and removes strength.
        assertPrinted(down, "health 28.0/28.0", "strength 0");
        assertFalse(down.contains("weaving") || down.contains("custom_name"));
        fill("alice");
        assertPrinted(run("alice /momentum set 5"), "[alice actionbar] Free one inventory slot to receive your Momentum Sword.");
    }

    @Test void dragonEggGrantsItsEffectsAndTheStrippedEffectGoes() throws Exception {
        run("join alice", "op alice", "alice /momentum set 2", "put alice 5 minecraft:dragon_egg");
        player("alice").method_6092(new class_1293(class_1294.field_5906, 600, 0, false, false, false));
        // Holding the egg at level 2 shows resistance and speed 1 after a tick.
        assertPrinted(run("tick", "inv alice"), "minecraft:resistance 0", "speed 1");
        assertFalse(out.toString().contains("slow_falling"));
        String gone = run("drop alice 5", "tick", "inv alice");
        assertPrinted(gone, "speed 0");
        assertFalse(gone.contains("minecraft:resistance"));
        // At level 1 no speed effect is left after the egg is dropped.
        assertFalse(run("alice /momentum set 1", "put alice 5 minecraft:dragon_egg", "tick", "drop alice 5", "tick", "inv alice").contains("speed"));
    }
}
