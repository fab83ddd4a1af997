package com.zentetra.config;

/**
 * The screen corner a panel's offsets are measured from.
 */
public enum Anchor {
    TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT;

    public boolean isRight() {
        return this == TOP_RIGHT || this == BOTTOM_RIGHT;
    }

    public boolean isBottom() {
        return this == BOTTOM_LEFT || this == BOTTOM_RIGHT;
    }

    /** The corner of the screen quarter that holds the point; the centre lines count as right and bottom. */
    public static Anchor nearest(int centreX, int centreY, int screenWidth, int screenHeight) {
        boolean right = centreX * 2 >= screenWidth;
        boolean bottom = centreY * 2 >= screenHeight;
        if (bottom) return right ? BOTTOM_RIGHT : BOTTOM_LEFT;
        return right ? TOP_RIGHT : TOP_LEFT;
    }

    /** The X offset that puts a panel of this width at {@code x}, as PanelResolver reads it back. */
    public int offsetXFor(int x, int width, int screenWidth) {
        return isRight() ? screenWidth - x - width : x;
    }

    public int offsetYFor(int y, int height, int screenHeight) {
        return isBottom() ? screenHeight - y - height : y;
    }
}
