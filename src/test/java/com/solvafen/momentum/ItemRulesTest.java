/*
 * Checks item rules through console lines. Bound rewards cannot be thrown, stored or used on
 * players, and their item entities vanish. A tick deletes banned items and effects and foreign or
 * too-high rewards. Enchantments are capped, brewing empties banned bottles, and the list name
 * follows the level.
 */
package com.solvafen.momentum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class ItemRulesTest extends ServerTest {
    @Test void boundRewardCannotBeDroppedAndItsItemEntityIsDeleted() throws Exception {
        run("join alice", "op alice", "alice /momentum set 5", "give alice minecraft:compass", "enchant alice 0 sharpness 4", "open alice anvil");
        // Neither the drop nor the throw click may print anything or leave an item entity, so the
        // output is empty.
        assertEquals("", run("drop alice 0", "click alice 3 0 throw", "items"));
        assertPrinted(run("tick", "inv alice"), "[alice inv] 0 minecraft:netherite_sword x1 custom_name=Momentum Sword", "enchantments={minecraft:sharpness=4}");
        // Item entities are copied from the reward and the compass; after a tick only the compass
        // remains.
        String items = run("spawn alice 0", "spawn alice 1", "tick", "items");
        assertPrinted(items, "item minecraft:compass x1");
        assertFalse(items.contains("Momentum"));
    }

    @Test void screensGuardBoundRewardsByKind() throws Exception {
        run("join alice", "op alice", "alice /momentum set 6", "give alice minecraft:compass");
        String own = run("click alice 0 0 throw", "click alice 0 0 pickup", "click alice 2 0 pickup", "click alice 1 0 pickup", "click alice 9 0 pickup", "inv alice");
        // Five clicks in the player's own screen must draw exactly two refusals.
        assertEquals(2, count(own, "cannot be dropped, traded, or stored"));
        assertPrinted(own, "[alice inv] 1 minecraft:netherite_sword", "[alice inv] 9 minecraft:netherite_chestplate", "[alice inv] 2 minecraft:compass");
        String chest = run("open alice chest", "click alice 29 0 pickup", "click alice 0 0 pickup", "click alice 28 0 pickup", "click alice 5 1 swap", "inv alice");
        assertEquals(2, count(chest, "cannot be dropped, traded, or stored"));
        // The plain compass may move into the chest, so inv stops listing it.
        assertFalse(chest.contains("compass"));
        for (String[] kind : new String[][] {{"anvil", "12"}, {"enchanting", "11"}, {"grindstone", "12"}}) {
            // Index 12 in the anvil and grindstone and 11 in the enchanting screen reach the same
            // player slot. Those screens place three and two slots of their own first.
            String clicks = run("open alice " + kind[0], "click alice 0 1 swap", "click alice " + kind[1] + " 0 pickup", "click alice " + kind[1] + " 0 pickup");
            assertEquals(1, count(clicks, "cannot be dropped, traded, or stored"), kind[0]);
        }
    }

    @Test void boundRewardCannotBeUsedOnAPlayer() throws Exception {
        assertPrinted(run("join alice", "join bob", "op alice", "alice /momentum set 5", "give alice minecraft:compass", "useon alice 0 bob", "useon alice 1 bob"),
            "[alice] use on bob refused", "[alice] use on bob allowed");
    }

    @Test void bannedItemsAndForeignOrTooHighRewardsAreDeleted() throws Exception {
        run("join alice", "join bob", "op alice", "op bob", "bob /momentum set 5", "alice /momentum set 6");
        // Bob's level-5 sword is copied into alice's slot 20 as a foreign reward.
        player("alice").method_31548().method_5447(20, player("bob").method_31548().method_5438(0).method_7972());
        // Lowering alice from 6 to 5 leaves her tier-6 chestplate too high, and the tick deletes
        // it along with the banned items.
        String printed = run("give alice minecraft:heavy_core", "potion alice strength", "potion alice slow_falling", "potion alice luck", "alice /momentum set 5", "tick", "inv alice");
        assertPrinted(printed, "Heavy Cores are disabled on this SMP.", "potion_contents=[minecraft:luck 0 3600t]");
        assertEquals(2, count(printed, "That potion/effect item is disabled on this SMP."));
        assertFalse(printed.contains("heavy_core x") || printed.contains("[minecraft:s") || printed.contains("Chestplate") || printed.contains("inv] 20"));
    }

    @Test void enchantmentsAreCappedAndWindBurstRemoved() throws Exception {
        run("join alice", "op alice", "alice /momentum set 6", "give alice minecraft:netherite_chestplate", "give alice minecraft:netherite_sword");
        run("enchant alice 1 protection 5", "enchant alice 2 protection 5", "enchant alice 2 unbreaking 3", "enchant alice 3 sharpness 7", "enchant alice 3 wind_burst 1", "enchant alice 0 sharpness 4");
        // Caps seen: protection 5 becomes 4 on the tier-6 reward chestplate and 3 on a plain one,
        // sharpness 7 becomes 5, wind burst goes, and the reward sword keeps sharpness 4.
        assertPrinted(run("tick", "inv alice"), "momentum_tier=5} enchantments={minecraft:sharpness=4}", "momentum_tier=6} enchantments={minecraft:protection=4}",
            "2 minecraft:netherite_chestplate x1 enchantments={minecraft:protection=3, minecraft:unbreaking=3}", "3 minecraft:netherite_sword x1 enchantments={minecraft:sharpness=5}");
    }

    @Test void brewingEmptiesBottlesWithBannedEffects() throws Exception {
        // The speed and weaving bottles are emptied, and the luck bottle keeps its potion.
        assertPrinted(run("brew speed luck weaving"), "brewed [empty, minecraft:potion x1 potion_contents=[minecraft:luck 0 3600t], empty]");
    }

    @Test void listNameFollowsEveryLevelChange() throws Exception {
        run("join alice", "join bob", "op alice");
        assertPrinted(run("alice /momentum set 3"), "[alice] list name: alice [M3]", "[bob] list name: alice [M3]");
        // Killing an armoured bob raises alice to 4, and bob's view of her name updates.
        assertPrinted(run("put bob 36 minecraft:netherite_boots", "hit alice bob 30"), "[bob] list name: alice [M4]");
        // Her death then costs one level, taking her back to 3.
        assertPrinted(run("hit bob alice 100"), "[bob] list name: alice [M3]");
    }
}
