/*
 * Checks /track and the Tracking Compass: who may be tracked, and the target menu. It also covers
 * the session that points the compass and marks both players in combat, pausing while the target
 * is away or the server is stopped, expiry that breaks one compass, and cancelling when the
 * compass is lost.
 */
package com.solvafen.momentum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.PrintStream;

import host.Server;
import org.junit.jupiter.api.Test;

class TrackingTest extends ServerTest {
    @Test void trackRefusesWithoutCompassUnknownSelfAndSecondTarget() throws Exception {
        assertPrinted(run("join alice", "join bob", "join carol", "alice /track bob"), "[alice] You need a Tracking Compass.");
        // An unknown name and alice herself each give the invalid-target message.
        assertEquals(2, count(run("give alice momentum:tracking_compass", "alice /track zed", "alice /track alice"), "Invalid tracking target."));
        // A second /track is refused while the first session runs.
        assertPrinted(run("alice /track bob", "alice /track carol"), "[alice] Tracking bob for 30 minutes.", "[alice] Your Tracking Compass is already tracking someone.");
    }

    @Test void compassMenuListsOthersAndAClickOnATargetStartsTracking() throws Exception {
        assertPrinted(run("join alice", "give alice momentum:tracking_compass", "use alice 0"), "[alice actionbar] No other players are online.");
        // A click on slot 5 and a quick move on slot 40 hit no target entry, so the menu stays
        // open, as inv shows.
        assertPrinted(run("join bob", "join carol", "use alice 0", "click alice 5 0 pickup", "click alice 40 0 quick_move", "inv alice"),
            "[alice] opened Select tracking target: 0 Track bob, 1 Track carol", "screen Select tracking target");
        // Slot 1 holds carol, the second entry, so clicking it tracks her and closes the menu.
        assertPrinted(run("click alice 1 0 pickup", "alice /momentum status"), "[alice] Tracking carol for 30 minutes.", "[alice] closed Select tracking target", player("carol").method_5845());
    }

    @Test void sessionPointsTheCompassShowsTheTargetAndWarnsOnce() throws Exception {
        String printed = run("join alice", "join bob", "give alice momentum:tracking_compass", "alice /track bob", "tp bob 100 30", "tick 40", "inv alice", "alice /momentum status", "bob /momentum status");
        // The 104m matches sqrt(100²+30²)≈104.4 measured from the origin, and positive x reads as
        // east; the lodestone target uses height 64.
        assertPrinted(printed, "lodestone_target=minecraft:overworld 100 64 30", "[alice actionbar] Target: east (104m, 30m left)", "[alice] Momentum | level=0 combat=true", "[bob] Momentum | level=0 combat=true");
        assertEquals(1, count(printed, "You are being hunted"));
        assertPrinted(run("tp bob 0 0 the_nether", "tick 20"), "[alice actionbar] Target is in another dimension.");
    }

    @Test void targetLeavingPausesAndJoiningResumes() throws Exception {
        run("join alice", "join bob", "give alice momentum:tracking_compass", "alice /track bob", "leave bob", "tick 2");
        // Two ticks after bob leaves, the session shows as paused.
        assertPrinted(run("alice /momentum status"), "s left, paused)");
        assertFalse(run("join bob", "tick", "alice /momentum status").contains("paused"));
    }

    @Test void expiredSessionBreaksOneCompass() throws Exception {
        assertPrinted(run("join alice", "join bob", "op alice", "alice /momentum debug expiretrack"), "[alice] No active tracking session.");
        // wait sleeps 3.1 real seconds after the forced expiry, so the next tick sees the session
        // as expired.
        run("give alice momentum:tracking_compass", "give alice momentum:tracking_compass", "alice /track bob", "alice /momentum debug expiretrack", "wait 3.1");
        assertPrinted(run("tick", "alice /momentum status", "inv alice"), "[alice] Tracking expired. Your Tracking Compass broke.", "tracking=none");
        // Only one of the two compasses is left in the final inv output.
        assertEquals(1, count(out.toString(), "tracking_compass"));
    }

    @Test void losingTheCompassCancelsWithoutBreakingAnother() throws Exception {
        run("join alice", "join bob", "give alice momentum:tracking_compass", "alice /track bob", "click alice 0 0 throw", "give alice minecraft:compass");
        // The thrown compass lies in the world, and the cancel leaves the plain compass given
        // afterwards untouched.
        assertPrinted(run("tick", "items", "inv alice"), "Tracking cancelled because you no longer have a Tracking Compass.", "item momentum:tracking_compass x1", "[alice inv] 0 minecraft:compass x1");
    }

    @Test void stopPausesTheSessionAndARestartKeepsIt() throws Exception {
        run("join alice", "join bob", "give alice momentum:tracking_compass", "alice /track bob");
        server.stop();
        server = new Server(world, new PrintStream(out, true));
        // The session comes back paused after the restart and resumes once bob joins.
        assertPrinted(run("join alice", "give alice momentum:tracking_compass", "alice /momentum status"), "s left, paused)");
        assertFalse(run("join bob", "tick", "alice /momentum status").contains("paused"));
    }
}
