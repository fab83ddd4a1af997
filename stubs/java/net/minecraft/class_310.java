package net.minecraft;

/**
 * Stand-in for Minecraft's client (class_310). The host creates it with its window; the last one
 * created is the instance.
 */
public class class_310 {

    private static class_310 instance;

    /** The local player; null outside a world. */
    public class_746 field_1724;
    public final class_327 field_1772 = new class_327();
    public final class_327 field_39924 = field_1772;
    /** The screen shown, or null. */
    public class_437 field_1755;

    private final class_1041 window;

    public class_310(class_1041 window) {
        this.window = window;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    /** Removes the screen shown, then shows {@code screen} initialised at the window's size. */
    public void method_1507(class_437 screen) {
        if (field_1755 != null) {
            field_1755.method_25432();
        }
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, window.method_4486(), window.method_4502());
        }
    }
}
