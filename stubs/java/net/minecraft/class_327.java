package net.minecraft;

/** Stand-in for Minecraft's TextRenderer (class_327): lines 9 px tall, every character 6 px wide. */
public final class class_327 {

    public static final int CHAR_WIDTH = 6;

    public final int field_2000 = 9;

    public int method_27525(class_5348 text) {
        return text.getString().length() * CHAR_WIDTH;
    }

    public int method_30880(class_5481 text) {
        return text.text().length() * CHAR_WIDTH;
    }

    /** The text cut to the characters that fit in {@code width}. */
    public class_5348 method_1714(class_5348 text, int width) {
        String string = text.getString();
        String kept = string.substring(0, Math.min(string.length(), Math.max(0, width) / CHAR_WIDTH));
        return () -> kept;
    }
}
