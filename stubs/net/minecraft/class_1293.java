// Stand-in for Minecraft's StatusEffectInstance: effect, ticks left and amplifier.
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> type;
    private final int amplifier;
    int duration;

    /**
     * Ambient and both visibility flags are ignored; Minecraft keeps them.
     */
    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) { this.type = type; this.duration = duration; this.amplifier = amplifier; }
    public class_6880<class_1291> method_5579() { return type; }
    public int method_5584() { return duration; }
    public int method_5578() { return amplifier; }
    public String toString() { return type + " " + amplifier + " " + duration + "t"; }
}
