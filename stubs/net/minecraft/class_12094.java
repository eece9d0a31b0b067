// Stand-in for Minecraft's PermissionLevel.
package net.minecraft;

public enum class_12094 { field_63198 }
