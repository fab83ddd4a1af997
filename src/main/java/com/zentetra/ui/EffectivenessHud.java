package com.zentetra.ui;

import com.zentetra.config.CobConfig;
import com.zentetra.config.ConfigStore;
import com.zentetra.config.PanelId;
import com.zentetra.config.PanelPlacement;
import com.zentetra.type.IconSheet;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Renders the effectiveness readout.
 *
 * <p>Each enabled section is drawn as a panel at the position
 * {@link PanelResolver} gives it. This class only paints: geometry and wrapping
 * come from {@link HudLayout}.
 */
public final class EffectivenessHud {

	/** Draws every enabled section at its saved position. */
	public void render(class_332 g) {
		// The arrangement is rebuilt every frame from the current config and models, so config
		// changes show on the next frame.
		CobConfig cfg = ConfigStore.get();
		Map<PanelId, HudModel> models = new EnumMap<>(PanelId.class);
		models.put(PanelId.NAME, HudState.nameModel());
		models.put(PanelId.TYPES, HudState.typesModel());
		models.put(PanelId.MOVES, HudState.movesModel());
		render(g, HudArrangement.of(models, placementsOf(cfg), metrics(),
			screenWidth(), screenHeight()));
	}

	/** Paints a pre-resolved arrangement. */
	public void render(class_332 g, HudArrangement arrangement) {
		class_327 font = font();
		// Font and sheet are read once per frame, so every panel in one frame draws from the same
		// sheet even if another is published mid-frame.
		IconSheet sheet = IconSheet.current();
		for (HudArrangement.Placed placed : arrangement.panels().values()) {
			draw(g, placed, font, sheet);
		}
	}

	// ---------------------------------------------------------- drawing

	private void draw(class_332 g, HudArrangement.Placed placed, class_327 font, IconSheet sheet) {
		// Layout coordinates are relative to the placed panel, so every draw call below adds ox
		// and oy.
		int ox = placed.x();
		int oy = placed.y();
		for (HudLayout.Panel panel : placed.layout().panels()) {
			// The background card, at the exact bounds measure() worked out.
			PanelRenderer.drawPanel(g, panel.x() + ox, panel.y() + oy,
				panel.width(), panel.height());

			int rowIndex = 0;
			for (HudLayout.PlacedElement pe : panel.elements()) {
				HudLayout.Element el = pe.element();
				// Every second move row gets a stripe behind it.
				if (el.kind() == HudLayout.Kind.MOVE_ROW && rowIndex++ % 2 == 1) {
					// The stripe runs 2px in from each side of the card and reaches 2px above and
					// below the row.
					PanelRenderer.drawRowStripe(g, panel.x() + ox + 2, pe.y() + oy - 2,
						panel.width() - 4, pe.height() + 4);
				}
				if (el.isDivider()) {
					PanelRenderer.drawDivider(g, pe.x() + ox, pe.y() + oy, pe.width());
					continue;
				}
				if (el.showLabel() && !el.text().isEmpty()) {
					g.method_27535(font, BattleSprites.text(el.text()),
						pe.x() + ox, pe.textY() + oy, el.color());
				}
				if (!el.types().isEmpty()) {
					IconRenderer.draw(g, sheet, pe.iconX() + ox, pe.iconY() + oy, el.types());
				}
				// The trailing value (a move's multiplier) is drawn after the icon.
				if (!el.trailing().isEmpty()) {
					g.method_27535(font, BattleSprites.text(el.trailing()),
						pe.trailingX() + ox, pe.textY() + oy, el.trailingColor());
				}
			}
		}
	}

	/**
	 * Keys match the models built in render(). A panel with no placement here is dropped by
	 * HudArrangement.of.
	 */
	public static Map<PanelId, PanelPlacement> placementsOf(CobConfig cfg) {
		Map<PanelId, PanelPlacement> map = new EnumMap<>(PanelId.class);
		map.put(PanelId.NAME, cfg.namePanel);
		map.put(PanelId.TYPES, cfg.typesPanel);
		map.put(PanelId.MOVES, cfg.movesPanel);
		return map;
	}

	// ----------------------------------------------------- live adapters

	public static int screenWidth() {
		return class_310.method_1551().method_22683().method_4486();
	}

	public static int screenHeight() {
		return class_310.method_1551().method_22683().method_4502();
	}

	public static class_327 font() {
		return class_310.method_1551().field_39924;
	}

	public static HudLayout.Metrics metrics() {
		class_327 font = font();
		// The returned metrics hold on to this font and sheet. A sheet published later is not seen
		// by this instance.
		IconSheet sheet = IconSheet.current();
		return new HudLayout.Metrics() {
			public int textWidth(String s) {
				return font.method_27525(BattleSprites.text(s));
			}

			public int fontHeight() {
				return font.field_2000;
			}

			public int iconRowWidth(int count) {
				return IconRenderer.rowWidth(sheet, count);
			}

			public int iconHeight() {
				return sheet.tileH();
			}
		};
	}
}
