package net.minecraft;

/** Stand-in for Minecraft's text Style (class_2583): a font and a bold flag, null where unset. */
public record class_2583(class_2960 font, Boolean bold) {

    public static final class_2583 field_24360 = new class_2583(null, null);

    public class_2583 method_27704(class_2960 font) {
        return new class_2583(font, bold);
    }

    public class_2583 method_10982(Boolean bold) {
        return new class_2583(font, bold);
    }

    /** This style with its unset parts taken from {@code parent}. */
    class_2583 withParent(class_2583 parent) {
        return new class_2583(font != null ? font : parent.font, bold != null ? bold : parent.bold);
    }
}
