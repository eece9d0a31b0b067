// Stand-in for Minecraft's Item and Item.Settings: a registry key and a maximum damage.
package net.minecraft;

public class class_1792 implements class_1935 {
    private final class_5321<class_1792> key;
    final int maxDamage;

    public class_1792(class_1793 settings) { key = settings.key; maxDamage = settings.maxDamage; }
    public class_1792 method_8389() { return this; }
    /**
     * Always PASS, while Minecraft's Item.use may consume or equip the stack by its components.
     */
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) { return class_1269.field_5811; }
    public String toString() { return key.method_29177().toString(); }

    public static class class_1793 {
        private class_5321<class_1792> key;
        private int maxDamage;

        public class_1793 method_63686(class_5321<class_1792> key) { this.key = key; return this; }
        public class_1793 method_7895(int maxDamage) { this.maxDamage = maxDamage; return this; }
    }
}
