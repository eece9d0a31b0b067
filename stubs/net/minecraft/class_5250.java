// Stand-in for Minecraft's MutableText: plain text that siblings append to.
package net.minecraft;

public class class_5250 implements class_2561 {
    private final StringBuilder text;

    class_5250(String text) { this.text = new StringBuilder(text); }
    public class_5250 method_10852(class_2561 sibling) { text.append(sibling.getString()); return this; }
    public class_5250 method_27692(class_124 formatting) { return this; }
    public String getString() { return text.toString(); }
    public String toString() { return getString(); }
}
