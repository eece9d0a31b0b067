// Stand-in for Minecraft's Entity: a named thing with a UUID, a world and a position.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    public final String name;
    private final UUID uuid;
    public class_3218 world;
    public double x, z;

    protected class_1297(String name, UUID uuid, class_3218 world) { this.name = name; this.uuid = uuid; this.world = world; }
    public UUID method_5667() { return uuid; }
    public String method_5845() { return uuid.toString(); }
    public class_2561 method_5477() { return class_2561.method_43470(name); }
    public double method_23317() { return x; }
    public double method_23321() { return z; }
    /**
     * Ignores y, unlike Minecraft.
     */
    public double method_5858(class_1297 other) { double dx = x - other.x, dz = z - other.z; return dx * dx + dz * dz; }
    /**
     * Y is fixed at 64; Minecraft uses the entity's own.
     */
    public class_2338 method_24515() { return new class_2338((int) Math.floor(x), 64, (int) Math.floor(z)); }
    public class_1937 method_73183() { return world; }
    public void method_5773() { }
    public void method_31472() { world.entities.remove(this); }
}
