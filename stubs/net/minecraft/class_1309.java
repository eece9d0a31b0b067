// Stand-in for Minecraft's LivingEntity: health, max health, status effects, damage, totems and death.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public abstract class class_1309 extends class_1297 {
    public final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private final class_1324 maxHealth = new class_1324(20);
    private float health = 20;
    private class_1309 lastAttacker;

    protected class_1309(String name, UUID uuid, class_3218 world) { super(name, uuid, world); }
    public abstract class_1799 method_5998(class_1268 hand);
    public abstract class_1799 method_6118(class_1304 slot);
    public class_1324 method_5996(class_6880<class_1320> attribute) { return attribute.equals(class_5134.field_23716) ? maxHealth : null; }
    public boolean method_6016(class_6880<class_1291> effect) { return effects.remove(effect) != null; }
    /**
     * Always replaces and returns true; Minecraft merges with an existing effect.
     */
    public boolean method_6092(class_1293 effect) { effects.put(effect.method_5579(), effect); return true; }
    public class_1293 method_6112(class_6880<class_1291> effect) { return effects.get(effect); }
    public float method_6032() { return health; }
    public void method_6033(float health) { this.health = Math.max(0, Math.min(health, method_6063())); }
    public float method_6063() { return (float) maxHealth.method_6194(); }
    public class_1309 method_49107() { return lastAttacker; }
    public void method_5773() { effects.values().removeIf(effect -> --effect.duration <= 0); }

    private boolean method_6095(class_1282 source) {
        for (class_1268 hand : class_1268.values()) {
            class_1799 stack = method_5998(hand);
            // Only sets health to 1, without Minecraft's effect changes.
            if (stack.method_31574(class_1802.field_8288)) { stack.method_7934(1); method_6033(1); return true; }
        }
        return false;
    }

    /** Fatal damage tries a totem, then dies; damage that leaves the entity alive fires AFTER_DAMAGE. */
    public void damage(class_1282 source, float amount) {
        if (source.method_5529() instanceof class_1309 attacker) lastAttacker = attacker;
        method_6033(health - amount);
        if (health <= 0 && !method_6095(source)) { method_6078(source); return; }
        // Both damage values are the raw amount and blocked is false, unlike Minecraft.
        if (health > 0) ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(this, source, amount, amount, false);
    }

    public abstract void method_6078(class_1282 source);
}
