// Stand-in for Minecraft's PermissionSet of a command source.
package net.minecraft;

@FunctionalInterface
public interface class_12096 {
    boolean hasPermission(class_12087 permission);
}
