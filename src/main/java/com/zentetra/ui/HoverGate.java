package com.zentetra.ui;

import com.zentetra.ZenteTraMod;
import com.zentetra.battle.TileBounds;

import java.util.List;

import net.minecraft.class_1041;
import net.minecraft.class_310;

/**
 * Decides whether the HUD is drawn right now, including the
 * activate-on-battle-hover feature.
 *
 * <p>When that toggle is off the HUD always draws, which is the default and the
 * safe direction to fail in. When it is on, the HUD only draws while the mouse
 * is over one of the opponent tiles reported by {@link TileBounds}.
 *
 * <p>That lookup can fail. When it does, a feature built to hide UI would hide
 * it forever with no way to get it back in sight, so we fall back to drawing the
 * HUD and warn once.
 */
public final class HoverGate {

	/**
	 * Never cleared, so the fallback warning is logged only once per run.
	 */
	private static boolean warned = false;

	private HoverGate() {
	}

	/**
	 * Whether the HUD should draw this frame.
	 *
	 * @param hoverOnly the config toggle
	 * @param mouseX    the cursor in GUI-scaled pixels
	 * @param mouseY    the cursor in GUI-scaled pixels
	 */
	public static boolean shouldDraw(boolean hoverOnly, double mouseX, double mouseY) {
		if (!hoverOnly) {
			return true;
		}
		class_1041 window = class_310.method_1551().method_22683();
		List<TileBounds.Rect> tiles = TileBounds.opponentTiles();
		if (!anyUsable(tiles, window.method_4486(), window.method_4502())) {
			warnOnce();
			return true; // fail open: a hidden HUD is worse than a visible one
		}
		// Only reached with at least one usable tile. This is the one path that can hide the HUD.
		return hovering(tiles, mouseX, mouseY);
	}

	/**
	 * True if at least one tile is usable. The mouse cannot be on tiles that are
	 * not there, so this has to be settled before asking the hover question:
	 * without it an empty list reads as "not hovering" and hides the HUD.
	 */
	public static boolean anyUsable(List<TileBounds.Rect> tiles, int screenWidth, int screenHeight) {
		// An empty list returns false, which sends the caller down the fail-open path.
		for (TileBounds.Rect tile : tiles) {
			// A zero-sized tile cannot be hovered.
			boolean sized = tile.width() > 0 && tile.height() > 0;
			// The tile must overlap the screen somewhere.
			boolean onScreen = tile.x() < screenWidth && tile.y() < screenHeight
				&& tile.x() + tile.width() > 0 && tile.y() + tile.height() > 0;
			// Edges are exclusive. A tile at x = -10 with width 10 ends at 0 and does not count as
			// on screen.
			if (sized && onScreen) {
				return true;
			}
		}
		return false;
	}

	/** Whether the cursor is over any of the given tiles. */
	public static boolean hovering(List<TileBounds.Rect> tiles, double mouseX, double mouseY) {
		for (TileBounds.Rect tile : tiles) {
			if (tile.contains(mouseX, mouseY)) {
				return true;
			}
		}
		return false;
	}

	private static void warnOnce() {
		if (warned) {
			return;
		}
		warned = true;
		ZenteTraMod.logWarn("Could not work out where Cobblemon draws its battle "
			+ "tiles, so 'only while hovering' cannot be applied. Showing the HUD instead "
			+ "of hiding it. This usually means Cobblemon changed its battle UI.");
	}
}
