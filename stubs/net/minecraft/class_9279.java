// Stand-in for Minecraft's NbtComponent: custom data held as NBT.
package net.minecraft;

import java.util.function.Consumer;

public final class class_9279 {
    private final class_2487 nbt;

    private class_9279(class_2487 nbt) { this.nbt = nbt; }
    /**
     * Keeps an empty result, unlike Minecraft, which then removes the component.
     */
    public static void method_57452(class_9331<class_9279> type, class_1799 stack, Consumer<class_2487> setter) { class_9279 old = stack.method_58694(type); class_2487 nbt = old == null ? new class_2487() : old.method_57461(); setter.accept(nbt); stack.method_57379(type, new class_9279(nbt)); }
    public class_2487 method_57461() { return nbt.method_10553(); }
    public String toString() { return nbt.toString(); }
}
