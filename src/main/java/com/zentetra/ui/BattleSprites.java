package com.zentetra.ui;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_332;

/**
 * Battle-style buttons drawn from flat colour fills.
 *
 * <p>The button is painted row by row with a one-pixel outline and shaded bands
 * inside it. Text is rendered in the bold {@code uniform} font.
 */
public final class BattleSprites {

	/** The height every button is drawn at. */
	public static final int BUTTON_H = 24;

	// The button's colours in its normal state.
	private static final int OUTLINE = 0xFF2F2F2F;
	private static final int HIGHLIGHT = 0xFF8D8D8D;
	private static final int UPPER = 0xFF676767;
	private static final int BODY = 0xFF4B4B4B;

	// The hover state moves each band one shade lighter.
	private static final int HOVER_HIGHLIGHT = 0xFFC6C6C6;
	private static final int HOVER_UPPER = HIGHLIGHT;
	private static final int HOVER_BODY = UPPER;

	/** White text, fully opaque. */
	public static final int TEXT = 0xFFFFFFFF;

	/** Text while the button is disabled. */
	public static final int TEXT_DISABLED = 0x80FFFFFF;

	/** The {@code uniform} font, bold. */
	private static final class_2583 FONT = class_2583.field_24360
		.method_27704(class_2960.method_60656("uniform"))
		.method_10982(true);

	/**
	 * Only static helpers; never instantiated.
	 */
	private BattleSprites() {
	}

	/** Builds a component in the {@code uniform} font. */
	public static class_2561 text(String string) {
		return class_2561.method_43470(string).method_10862(FONT);
	}

	/** A copy of the component in {@code uniform}, whatever font it already carried. */
	public static class_2561 styled(class_2561 component) {
		return component.method_27661().method_27696(FONT);
	}

	/**
	 * Draws a battle button, {@link #BUTTON_H} pixels tall, one row at a time.
	 * Each row is inset by {@link PanelRenderer#inset}, which shapes the corners.
	 *
	 * <ul>
	 *   <li>the first and last rows are solid <b>outline</b>,</li>
	 *   <li>every other row has a 1px outline at each end,</li>
	 *   <li>and between those a <b>highlight, upper or body</b> band running the
	 *       full width, which carries the depth.</li>
	 * </ul>
	 *
	 * <p>Buttons narrower than 6px are not drawn.
	 */
	public static void drawButton(class_332 g, int x, int y, int w, boolean highlighted) {
		// Below this width the button is skipped entirely rather than drawn in part.
		if (w < 6) {
			return;
		}
		int right = x + w;
		// Index of the last row, 23 for a 24px button.
		int bottom = BUTTON_H - 1;

		for (int row = 0; row < BUTTON_H; row++) {
			int inset = PanelRenderer.inset(row, BUTTON_H);
			int left = x + inset;
			int end = right - inset;
			int py = y + row;

			// The first and last rows are the whole outline.
			if (row == 0 || row == bottom) {
				// One-pixel-tall fill from left up to end, which keeps the corner inset of this
				// row.
				g.method_25294(left, py, end, py + 1, OUTLINE);
				continue;
			}

			// Everything else: outline at both edges, and the depth band across
			// the width between them.
			g.method_25294(left, py, left + 1, py + 1, OUTLINE);
			g.method_25294(end - 1, py, end, py + 1, OUTLINE);
			// The band is drawn only if at least one pixel is left between the two edge pixels. At
			// a width of 2 or less the edges already cover the row.
			if (end - left > 2) {
				g.method_25294(left + 1, py, end - 1, py + 1, band(row, bottom, highlighted));
			}
		}
	}

	/** The colour one row of the inner card is drawn in. */
	private static int band(int row, int bottom, boolean highlighted) {
		// Row 1 is the top of the inner card: the light top edge.
		if (row == 1) {
			return highlighted ? HOVER_HIGHLIGHT : HIGHLIGHT;
		}
		// From row 5 down to two rows above the bottom outline is the body.
		if (row >= 5 && row < bottom - 1) {
			return highlighted ? HOVER_BODY : BODY;
		}
		// The rows just under the top edge and just above the bottom outline.
		return highlighted ? HOVER_UPPER : UPPER;
	}
}
