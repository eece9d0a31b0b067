// Stand-in for Minecraft's World: a registry key and the entities in it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1937 {
    private final class_5321<class_1937> key;
    public final List<class_1297> entities = new ArrayList<>();

    protected class_1937(class_5321<class_1937> key) { this.key = key; }
    public boolean method_8608() { return false; }
    public class_5321<class_1937> method_27983() { return key; }
    public boolean method_8649(class_1297 entity) { return entities.add(entity); }
}
