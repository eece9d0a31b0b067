// Stand-in for Minecraft's PotionContentsComponent: the effects a potion holds.
package net.minecraft;

import java.util.List;

public record class_1844(List<class_1293> effects) {
    public Iterable<class_1293> method_57397() { return effects; }
    public String toString() { return effects.toString(); }
}
