// Stand-in for Minecraft's ItemStack: an item, a count, damage and components.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);
    private final class_1792 item;
    private int count, damage;
    private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

    public class_1799(class_1935 item) { this(item, 1); }
    public class_1799(class_1935 item, int count) { this.item = item == null ? null : item.method_8389(); this.count = count; }
    public boolean method_7960() { return item == null || count <= 0; }
    public boolean method_31574(class_1792 other) { return !method_7960() && item == other; }
    public class_1792 method_7909() { return item; }
    public void method_7934(int amount) { count -= amount; }
    public boolean method_7963() { return !method_7960() && item.maxDamage > 0; }
    /**
     * Stores any value; Minecraft clamps damage between zero and the maximum.
     */
    public void method_7974(int damage) { this.damage = damage; }
    public int method_7919() { return damage; }
    @SuppressWarnings("unchecked") public <T> T method_57379(class_9331<T> type, T value) { return (T) components.put(type, value); }
    @SuppressWarnings("unchecked") public <T> T method_58694(class_9331<T> type) { return (T) components.get(type); }
    /**
     * Copies an empty stack too; Minecraft returns the shared empty stack instead.
     */
    public class_1799 method_7972() { class_1799 copy = new class_1799(item, count); copy.damage = damage; copy.components.putAll(components); return copy; }
    public String label() { class_2561 name = method_58694(class_9334.field_49631); return name != null ? name.getString() : String.valueOf(item); }

    public String toString() {
        if (method_7960()) return "empty";
        StringBuilder text = new StringBuilder(item + " x" + count);
        components.forEach((type, value) -> text.append(' ').append(type).append('=').append(value));
        return damage > 0 ? text + " damage=" + damage : text.toString();
    }
}
