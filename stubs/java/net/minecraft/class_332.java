package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft's DrawContext (class_332). It renders nothing: it prints and keeps one
 * line for each text and each texture drawn. Fills are not kept.
 */
public class class_332 {

    /** One text or texture drawn: the text, or the texture with its u/v. */
    public record Drawn(String text, class_2960 texture, int x, int y, int color, int u, int v) {

        @Override
        public String toString() {
            return texture == null
                    ? String.format("text  %4d,%-4d #%08X  %s", x, y, color, text)
                    : String.format("icon  %4d,%-4d %s u=%d v=%d", x, y, texture, u, v);
        }
    }

    public final List<Drawn> drawn = new ArrayList<>();

    private void add(Drawn item) {
        drawn.add(item);
        System.out.println(item);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    public int method_27535(class_327 font, class_2561 text, int x, int y, int color) {
        add(new Drawn(text.getString(), null, x, y, color, 0, 0));
        return x + font.method_27525(text);
    }

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
        method_27535(font, text, centerX - font.method_27525(text) / 2, y, color);
    }

    public int method_51430(class_327 font, class_5481 text, int x, int y, int color, boolean shadow) {
        add(new Drawn(text.text(), null, x, y, color, 0, 0));
        return x + font.method_30880(text);
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height,
                             int textureWidth, int textureHeight) {
        add(new Drawn(null, texture, x, y, 0, (int) u, (int) v));
    }
}
