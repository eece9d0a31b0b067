// Stand-in for Minecraft's Registries: the item registry.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_7923 {
    /**
     * Never freezes, unlike Minecraft's.
     */
    public static final class_2378<class_1792> field_41178 = new class_2378<>() {
        private final Map<String, class_1792> ids = new LinkedHashMap<>();
        public Map<String, class_1792> ids() { return ids; }
    };
}
