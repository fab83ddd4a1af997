package com.zentetra.ui;

import com.zentetra.config.Anchor;
import com.zentetra.config.PanelId;
import com.zentetra.config.PanelPlacement;

import java.util.EnumMap;
import java.util.Map;

/**
 * Where every enabled panel ended up on the screen right now.
 *
 * <p>Built from pure data, so it can be produced without a renderer.
 */
public record HudArrangement(Map<PanelId, Placed> panels) {

    /** One panel at its resolved position. */
    public record Placed(HudLayout.Layout layout, int x, int y, int width, int height) {

		/** Whether a point falls on this panel, in the same coordinates as {@code x}. */
		public boolean contains(double px, double py) {
			// Half-open on the right and bottom. A panel at x 10 with width 50 covers 10 to 59.
			return px >= x && px < x + width && py >= y && py < y + height;
		}
	}

	/**
	 * Lays out and resolves every enabled panel. Disabled panels and panels with
	 * nothing to show are absent rather than present with a null box.
	 */
	public static HudArrangement of(
			Map<PanelId, HudModel> models,
			Map<PanelId, PanelPlacement> placements,
			HudLayout.Metrics metrics,
			int screenWidth,
			int screenHeight) {
		// Panels are measured at their content size, at the top-left of an
		// imaginary viewport. The resolver then moves them as a unit.
		HudLayout.Viewport origin =
			new HudLayout.Viewport(screenWidth, screenHeight, Anchor.TOP_LEFT, 0, 0);

		Map<PanelId, HudLayout.Layout> laid = new EnumMap<>(PanelId.class);
		Map<PanelId, PanelResolver.Size> sizes = new EnumMap<>(PanelId.class);
		Map<PanelId, PanelPlacement> active = new EnumMap<>(PanelId.class);

		// EnumMap iterates in PanelId order, so the results keep that order too.
		for (Map.Entry<PanelId, HudModel> e : models.entrySet()) {
			PanelPlacement placement = placements.get(e.getKey());
			if (placement == null || !placement.enabled) {
				continue;
			}
			HudModel model = e.getValue();
			if (model == null || model.isEmpty()) {
				continue;
			}
			// Measured with a TOP_LEFT anchor and zero offset, so the layout's coordinates start
			// at 0,0. That matches the relative offsets draw() adds the resolved position to.
			HudLayout.Layout layout = HudLayout.measure(model, metrics, origin);
			if (layout.isEmpty()) {
				continue;
			}
			// The section's size is the bounding box of its panels. A split
			// section places them with its own gap, which this box includes.
			int width = 0;
			int height = 0;
			for (HudLayout.Panel p : layout.panels()) {
				width = Math.max(width, p.x() + p.width());
				height = Math.max(height, p.y() + p.height());
			}
			laid.put(e.getKey(), layout);
			sizes.put(e.getKey(), new PanelResolver.Size(width, height));
			active.put(e.getKey(), placement);
		}

		Map<PanelId, PanelResolver.Position> resolved =
			PanelResolver.resolve(sizes, active, screenWidth, screenHeight);

		Map<PanelId, Placed> placed = new EnumMap<>(PanelId.class);
		for (Map.Entry<PanelId, HudLayout.Layout> e : laid.entrySet()) {
			PanelResolver.Position pos = resolved.get(e.getKey());
			PanelResolver.Size size = sizes.get(e.getKey());
			// A panel the resolver returns no position for is left out instead of drawn at 0,0.
			if (pos != null && size != null) {
				placed.put(e.getKey(),
					new Placed(e.getValue(), pos.x(), pos.y(), size.width(), size.height()));
			}
		}
		return new HudArrangement(placed);
	}

	public Placed get(PanelId id) {
		return panels.get(id);
	}
}
