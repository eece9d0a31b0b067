// Stand-in for Minecraft's Registry: entries by id.
package net.minecraft;

import java.util.Map;

public interface class_2378<T> {
    Map<String, T> ids();

    static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) { registry.ids().put(key.method_29177().toString(), entry); return entry; }
}
