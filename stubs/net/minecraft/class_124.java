// Stand-in for Minecraft's text formatting codes (net.minecraft.util.Formatting).
package net.minecraft;

public enum class_124 { field_1065 }
