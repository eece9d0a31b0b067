// Stand-in for Minecraft's NbtCompound: named values.
package net.minecraft;

import java.util.Map;
import java.util.TreeMap;

public class class_2487 {
    private final Map<String, Object> values = new TreeMap<>();

    public void method_10556(String key, boolean value) { values.put(key, value); }
    public void method_10569(String key, int value) { values.put(key, value); }
    public void method_10582(String key, String value) { values.put(key, value); }
    public boolean method_68566(String key, boolean fallback) { return values.get(key) instanceof Boolean value ? value : fallback; }
    /**
     * Only values stored as int count here, while Minecraft reads any number, including booleans
     * stored as bytes.
     */
    public int method_68083(String key, int fallback) { return values.get(key) instanceof Integer value ? value : fallback; }
    public String method_68564(String key, String fallback) { return values.get(key) instanceof String value ? value : fallback; }
    public class_2487 method_10553() { class_2487 copy = new class_2487(); copy.values.putAll(values); return copy; }
    public String toString() { return values.toString(); }
}
