/*
 * Checks start-up and the /momentum command. A joining player gets the [M0] list name and the
 * default status, and both mod items are registered under their ids. A set level survives a
 * restart on the same world folder, and set needs operator rights and a value from 0 to 10.
 */
package com.solvafen.momentum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.PrintStream;

import host.Server;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

class StartTest extends ServerTest {
    @Test void agentAppliesMixinsAndRegistersCommandsAndItems() throws Exception {
        assertPrinted(run("join alice", "alice /momentum status"), "[alice] list name: alice [M0]", "level=0 combat=false totems=0 tracking=none");
        assertEquals(MomentumItems.MOMENTUM_GEM, class_7923.field_41178.ids().get("momentum:momentum_gem"));
        assertEquals(MomentumItems.TRACKING_COMPASS, class_7923.field_41178.ids().get("momentum:tracking_compass"));
    }

    @Test void getShowsTheLevelSavedBeforeARestart() throws Exception {
        assertPrinted(run("join alice", "op alice", "alice /momentum get", "alice /momentum set 3"), "[alice] Momentum: 0");
        // Stopping and then building a new Server on the same world folder is the restart; it
        // writes to the same out, so run still captures its output.
        server.stop();
        server = new Server(world, new PrintStream(out, true));
        assertPrinted(run("join alice", "alice /momentum get"), "[alice] Momentum: 3");
    }

    @Test void setNeedsOperatorAndARangeOfZeroToTen() throws Exception {
        String refused = run("join alice", "join bob", "alice /momentum set 3");
        assertPrinted(refused, "[alice] You do not have permission to use 'set'");
        assertFalse(refused.contains("Momentum is now"));
        // Values outside 0 to 10 fail in argument parsing, and the error names the value found.
        assertPrinted(run("op alice", "alice /momentum set 11", "alice /momentum set -1"), "found 11", "found -1");
        assertPrinted(run("alice /momentum set 3"), "[alice] Momentum is now 3", "[bob] list name: alice [M3]");
    }

    @Test void statusShowsLevelCombatTotemsAndTracking() throws Exception {
        assertPrinted(run("join alice", "join bob", "op alice", "alice /momentum set 2", "alice /momentum status"), "[alice] Momentum | level=2 combat=false totems=0 tracking=none");
        // markCombat is called directly to put alice in combat without a fight.
        MomentumMod.markCombat(player("alice"));
        assertPrinted(run("alice /momentum status"), "level=2 combat=true");
    }
}
