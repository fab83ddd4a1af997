package com.zentetra.ui;

import net.minecraft.class_332;

/**
 * Draws the frame every panel wears: an outline with rounded corners, an inner rim
 * and a fill.
 */
public final class PanelRenderer {

    /** The outer outline. */
    private static final int OUTLINE = 0xFF2F2F2F;
    /**
     * The top byte is alpha: mostly opaque, letting a little of the world show through.
     */
    private static final int FILL = 0xE62F2F2F;

    /** A stronger fill for cards. */
    private static final int CARD_FILL = 0xD4121212;
    /**
     * A lighter top rim than the sides and bottom.
     */
    private static final int RIM_TOP = 0xFF8D8D8D;
    private static final int RIM = 0xFF676767;
    /** A hairline to cut a section off from the one above it, in the rim colour. */
    private static final int DIVIDER = RIM;

    /** The faint wash behind one row. */
    private static final int STRIPE = 0x14FFFFFF;

    /**
     * Inset per row, counted from the top and bottom edges: 2 px on the edge row,
     * 1 px on the next, then straight. This rounds the corners.
     */
    private static final int[] CORNER = {2, 1};

    private PanelRenderer() {
    }

    /** How far the row at {@code row} sits in from a rectangle's left edge; right is the mirror. */
    static int inset(int row, int height) {
        // For example, with height 10, rows 0 and 9 sit 2 px in, rows 1 and 8 sit 1 px in, and
        // rows 2 to 7 are straight.
        int fromEdge = Math.min(row, height - 1 - row);
        return fromEdge < CORNER.length ? CORNER[fromEdge] : 0;
    }

    /** A panel with the regular fill. */
    public static void drawPanel(class_332 graphics, int x, int y, int w, int h) {
        draw(graphics, x, y, w, h, FILL);
    }

    /** A panel with the stronger card fill; same shape. */
    public static void drawCard(class_332 graphics, int x, int y, int w, int h) {
        draw(graphics, x, y, w, h, CARD_FILL);
    }

    private static void draw(class_332 graphics, int x, int y, int w, int h, int fill) {
        // Under 6 px on either side the corners would overlap, so nothing is drawn.
        if (w < CORNER.length * 3 || h < CORNER.length * 3) {
            return;
        }

        int right = x + w;
        int last = h - 1;
        for (int row = 0; row < h; row++) {
            int inward = inset(row, h);
            int left = x + inward;
            // Mirrored: the same inset applies on the right side.
            int end = right - inward;
            int top = y + row;
            // The top and bottom rows are one solid outline line, already inset 2 px for the
            // corner.
            if (row == 0 || row == last) {
                graphics.method_25294(left, top, end, top + 1, OUTLINE);
                continue;
            }
            // One outline pixel on each side for every inner row.
            graphics.method_25294(left, top, left + 1, top + 1, OUTLINE);
            graphics.method_25294(end - 1, top, end, top + 1, OUTLINE);
            // Too narrow inside the outline to hold the rim: leave it empty.
            if ((end - 1) - (left + 1) < 2) {
                continue;
            }
            // Row 1 and the second-to-last row are full-width rim lines with no fill, closing the
            // rim at top and bottom.
            if (row == 1) {
                graphics.method_25294(left + 1, top, end - 1, top + 1, RIM_TOP);
            } else if (row == last - 1) {
                graphics.method_25294(left + 1, top, end - 1, top + 1, RIM);
            } else {
                graphics.method_25294(left + 1, top, left + 2, top + 1, RIM);
                graphics.method_25294(end - 2, top, end - 1, top + 1, RIM);
                // The fill spans only between the two rim pixels.
                graphics.method_25294(left + 2, top, end - 2, top + 1, fill);
            }
        }
    }

    /** A 1 px divider — used to separate sections within one panel. */
    public static void drawDivider(class_332 graphics, int x, int y, int w) {
        graphics.method_25294(x, y, x + w, y + 1, DIVIDER);
    }

    /** A faint tint behind a single row. */
    public static void drawRowStripe(class_332 graphics, int x, int y, int w, int h) {
        graphics.method_25294(x, y, x + w, y + h, STRIPE);
    }
}
