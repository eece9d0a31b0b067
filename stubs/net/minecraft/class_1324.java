// Stand-in for Minecraft's EntityAttributeInstance: a base value and added modifiers.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1324 {
    private final double base;
    private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();

    public class_1324(double base) { this.base = base; }
    public boolean method_6200(class_2960 id) { return modifiers.remove(id) != null; }
    public void method_26837(class_1322 modifier) { modifiers.put(modifier.id(), modifier); }
    /**
     * Sums every modifier whatever its operation, with no clamping, unlike Minecraft.
     */
    public double method_6194() { return base + modifiers.values().stream().mapToDouble(class_1322::value).sum(); }
}
