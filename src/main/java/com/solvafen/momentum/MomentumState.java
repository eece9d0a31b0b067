/*
 * Mutable holder with no logic: counters, timestamps, a tracking target and flags that other
 * classes read and write directly.
 */
package com.solvafen.momentum;

import java.util.UUID;

public final class MomentumState {
    public int level;
    public int totemPopsThisFight;
    public long combatUntil;
    public long trackingEndsAt;
    public long trackingRemaining;
    public UUID trackingTarget;
    public boolean huntWarningSent;
    public boolean hadDragonEgg;
    public boolean diedNaked;
}
