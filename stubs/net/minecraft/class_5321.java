// Stand-in for Minecraft's RegistryKey: a registry id and a value id.
package net.minecraft;

public record class_5321<T>(class_2960 registry, class_2960 value) {
    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 value) { return new class_5321<>(registry.value, value); }
    public static <T> class_5321<T> of(String registry, String id) { return new class_5321<>(class_2960.method_60655("minecraft", registry), class_2960.method_60655("minecraft", id)); }
    public class_2960 method_29177() { return value; }
    /**
     * Only the value id, unlike Minecraft's, which also names the registry.
     */
    public String toString() { return value.toString(); }
}
