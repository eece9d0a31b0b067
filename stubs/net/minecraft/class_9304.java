// Stand-in for Minecraft's ItemEnchantmentsComponent and its Builder: levels by enchantment.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public final class class_9304 {
    public static final class_9304 field_49385 = new class_9304(Map.of());
    private final Map<class_6880<class_1887>, Integer> levels;

    private class_9304(Map<class_6880<class_1887>, Integer> levels) { this.levels = levels; }
    public boolean method_57543() { return levels.isEmpty(); }
    public String toString() { return levels.toString(); }

    public static class class_9305 {
        private final Map<class_6880<class_1887>, Integer> levels;

        public class_9305(class_9304 enchantments) { levels = new LinkedHashMap<>(enchantments.levels); }
        public Set<class_6880<class_1887>> method_57545() { return levels.keySet(); }
        public int method_57546(class_6880<class_1887> enchantment) { return levels.getOrDefault(enchantment, 0); }
        /**
         * No cap at 255, unlike Minecraft's builder.
         */
        public void method_57547(class_6880<class_1887> enchantment, int level) { if (level > 0) levels.put(enchantment, level); else levels.remove(enchantment); }
        public void method_57548(Predicate<class_6880<class_1887>> predicate) { levels.keySet().removeIf(predicate); }
        public class_9304 method_57549() { return new class_9304(new LinkedHashMap<>(levels)); }
    }
}
