// Stand-in for Minecraft's RegistryEntry: a reference by registry key.
package net.minecraft;

import java.util.Optional;

public interface class_6880<T> {
    Optional<class_5321<T>> method_40230();

    static <T> class_6880<T> of(String registry, String id) { return new Reference<>(class_5321.of(registry, id)); }

    record Reference<T>(class_5321<T> key) implements class_6880<T> {
        public Optional<class_5321<T>> method_40230() { return Optional.of(key); }
        /**
         * Just the key's value id, unlike Minecraft, which also shows the value.
         */
        public String toString() { return key.toString(); }
    }
}
