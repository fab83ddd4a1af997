/*
 * Describes where one HUD panel sits: an anchor with pixel offsets, plus an optional link on each
 * axis to another panel and an edge rule. EdgeLink.resolve turns a rule into a coordinate from the
 * linked panel's position and size. The defaults chain the panels, with types linked to name and
 * moves to types, far edges aligned on X and placed after on Y. placeAt turns a dragged rectangle
 * back into an anchor and offsets.
 */
package com.zentetra.config;

public final class PanelPlacement {

    public enum EdgeLink {
        NEAR_TO_NEAR, FAR_TO_FAR, AFTER, BEFORE;

        /**
         * Gives this panel's start coordinate on one axis from the base panel's start and size.
         * With basePos 100, baseSize 80, size 50 and gap 4: NEAR_TO_NEAR gives 100, FAR_TO_FAR
         * 130, AFTER 184 and BEFORE 46.
         */
        public int resolve(int basePos, int baseSize, int size, int gap) {
            return switch (this) {
                case NEAR_TO_NEAR -> basePos;
                case FAR_TO_FAR   -> basePos + baseSize - size;
                case AFTER        -> basePos + baseSize + gap;
                case BEFORE       -> basePos - size - gap;
            };
        }
    }

    public boolean enabled = true;

    public Anchor anchor = Anchor.TOP_RIGHT;
    public int offsetX = 12;
    public int offsetY = 56;

    /**
     * Target and rule form a pair per axis; sanitized clears both when either one is null.
     */
    public PanelId attachXTo = null;
    public EdgeLink attachX  = null;
    public PanelId attachYTo = null;
    public EdgeLink attachY  = null;

    public PanelPlacement() {}

    public PanelPlacement(Anchor anchor, int offsetX, int offsetY) {
        this.anchor  = anchor;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public static PanelPlacement name() {
        return new PanelPlacement(Anchor.TOP_RIGHT, 12, 56);
    }

    public static PanelPlacement types() {
        PanelPlacement p = new PanelPlacement(Anchor.TOP_RIGHT, 12, 84);
        p.attach(PanelId.NAME, EdgeLink.FAR_TO_FAR, EdgeLink.AFTER);
        return p;
    }

    public static PanelPlacement moves() {
        PanelPlacement p = new PanelPlacement(Anchor.TOP_RIGHT, 12, 84);
        p.attach(PanelId.TYPES, EdgeLink.FAR_TO_FAR, EdgeLink.AFTER);
        return p;
    }

    public boolean isAttached() {
        return this.attachX != null || this.attachY != null;
    }

    public void detach() {
        this.attachXTo = null; this.attachX = null;
        this.attachYTo = null; this.attachY = null;
    }

    public void attach(PanelId panel, EdgeLink x, EdgeLink y) {
        this.attachX(panel, x);
        this.attachY(panel, y);
    }

    /**
     * A null rule also clears the target, so isAttached only has to test the rules.
     */
    public void attachX(PanelId panel, EdgeLink x) { this.attachXTo = x == null ? null : panel; this.attachX = x; }
    public void attachY(PanelId panel, EdgeLink y) { this.attachYTo = y == null ? null : panel; this.attachY = y; }

    public PanelPlacement sanitized() {
        if (this.anchor  == null) this.anchor  = Anchor.TOP_RIGHT;
        if (this.attachX == null || this.attachXTo == null) this.attachX(null, null);
        if (this.attachY == null || this.attachYTo == null) this.attachY(null, null);
        // Negative offsets are clamped to zero.
        this.offsetX = Math.max(0, this.offsetX);
        this.offsetY = Math.max(0, this.offsetY);
        return this;
    }

    public PanelPlacement copy() {
        PanelPlacement c = new PanelPlacement(anchor, offsetX, offsetY);
        c.enabled  = enabled;
        c.attachXTo = attachXTo; c.attachX = attachX;
        c.attachYTo = attachYTo; c.attachY = attachY;
        return c;
    }

    public void placeAt(int x, int y, int width, int height, int screenWidth, int screenHeight) {
        // The anchor is chosen from the rectangle's centre point, and offsets are then measured
        // from that anchor.
        Anchor best = Anchor.nearest(x + width / 2, y + height / 2, screenWidth, screenHeight);
        this.offsetX = best.offsetXFor(x, width, screenWidth);
        this.offsetY = best.offsetYFor(y, height, screenHeight);
        this.anchor  = best;
    }
}
