package com.zentetra.ui;

import com.zentetra.config.Anchor;
import com.zentetra.type.Type;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns effectiveness data into laid-out panels for the overlay.
 *
 * <p>The renderer paints exactly the boxes computed here.
 *
 * <p>Everything here is in pixels as drawn. A panel is as wide as the text and
 * icons it holds. A row whose icons do not fit wraps onto further lines that
 * show no label, and long labels are cut short with an ellipsis.
 *
 * <p>All measurement goes through {@link Metrics}, so the layout itself needs
 * no client.
 */
public final class HudLayout {

	private HudLayout() {
	}

	/** Font and icon metrics for one frame. */
	public interface Metrics {

		int textWidth(String text);

		int fontHeight();

		/** Width of an icon row with {@code count} icons. */
		int iconRowWidth(int count);

		/** Height of an icon row. */
		int iconHeight();
	}

	/**
	 * The area panels are laid out in, the corner they are anchored to, and the
	 * offset from that corner.
	 */
	public record Viewport(int width, int height, Anchor anchor, int offsetX, int offsetY) {
	}

	/** What a rendered element is, which decides how it is drawn. */
	public enum Kind {
		/** A title line, optionally followed by type icons. */
		HEADING,
		/** A type row: a label and as many of its type icons as fit on the line. */
		ROW,
		/**
		 * One move in the Moves panel: the name in its own colour on the left,
		 * the type icon after it, and the value after the icon.
		 */
		MOVE_ROW,
		/** A thin rule that separates one group from the next. */
		DIVIDER
	}

	/** One drawable element: a heading, a row, or a divider. */
	public record Element(Kind kind, String text, int color, List<Type> types,
		String trailing, int trailingColor, boolean showLabel, int labelWidth, int groupWidth) {

		static Element heading(String text, int color, List<Type> types) {
			return new Element(Kind.HEADING, text, color, types, "", 0, true, 0, 0);
		}

		static Element row(String label, int color, List<Type> types, boolean showLabel,
			int groupWidth) {
			return new Element(Kind.ROW, label, color, types, "", 0, showLabel, 0, groupWidth);
		}

		/** One move, with its name column and whole-row widths. */
		static Element moveRow(String name, int nameColor, Type icon, String value,
			int valueColor, int nameWidth, int rowWidth) {
			List<Type> types = icon == null ? List.of() : List.of(icon);
			return new Element(Kind.MOVE_ROW, name, nameColor, types, value, valueColor,
				true, nameWidth, rowWidth);
		}

		static Element separator() {
			return new Element(Kind.DIVIDER, "", 0, List.of(), "", 0, true, 0, 0);
		}

		public boolean isDivider() {
			return kind == Kind.DIVIDER;
		}
	}

	/** One element at its resolved position. */
	public record PlacedElement(Element element,
		int x, int y, int width, int height,
		int textY, int iconX, int iconY, int trailingX) {
	}

	/** One panel at its resolved position and size (its background box). */
	public record Panel(int x, int y, int width, int height, List<PlacedElement> elements) {
	}

	/** Every panel in the arrangement. Empty when there is nothing to show. */
	public record Layout(List<Panel> panels) {
		public boolean isEmpty() {
			return panels.isEmpty();
		}
	}

	// ---- layout -------------------------------------------------------

	/** Inner padding of a card. */
	private static final int PAD_X = 6;
	private static final int PAD_Y = 6;

	/** Gap between a row's label and its icons. */
	private static final int LABEL_GAP = 4;

	/** Gap between two adjacent elements within a card. */
	private static final int ELEMENT_GAP = 4;

	/** Room above a heading that is not the first element. */
	private static final int SECTION_GAP = 8;

	/** Gap between two cards. */
	private static final int PANEL_GAP = 4;

	/** Height of a divider, and how far it is inset from each side. */
	private static final int DIVIDER_H = 1;
	private static final int DIVIDER_INSET = 3;

	/** Margin kept from the screen edges when capping a card's width. */
	private static final int SCREEN_MARGIN = 8;

	/** A card's content is never squeezed narrower than this. */
	private static final int MIN_INNER_WIDTH = 60;

	/** A card never takes more than this fraction of the screen width. */
	private static final float MAX_PANEL_WIDTH_FRACTION = 0.38f;

	private static final String ELLIPSIS = "...";

	/** Colour of the name heading. */
	private static final int HEADING_COLOR = 0xFFFFFFFF;

	/** Colour of section labels. */
	private static final int SECTION_COLOR = 0xFFF0F0F0;

	/**
	 * Lays out and places a full HUD model.
	 *
	 * @return the panels, positioned and sized; empty if there is nothing to show.
	 */
	public static Layout measure(HudModel model, Metrics metrics, Viewport viewport) {
		if (model.isEmpty()) {
			return new Layout(List.of());
		}

		int lineH = metrics.fontHeight();
		int iconH = metrics.iconHeight();
		int panelCount = model.panels().size();
		// For a 400px screen and two cards: (400 - 16 - 4) / 2 = 190 per card, and 0.38 * 400 =
		// 152. The smaller is 152, minus 12 padding, giving 140. MIN_INNER_WIDTH still wins when
		// this falls below 60, even past the screen edge.
		int maxInner = maxInnerWidth(viewport, panelCount);

		// Build each card's elements against a width cap, so rows wrap and long
		// labels truncate instead of growing the card past the screen.
		List<List<Element>> panelElements = new ArrayList<>(panelCount);
		List<int[]> sizes = new ArrayList<>(panelCount); // {width, height, natural inner width}
		// Starts with the gaps between cards: none for a single card, one for two.
		int contentWidth = PANEL_GAP * (panelCount - 1);
		int maxOuterHeight = 0;
		for (HudModel.Panel p : model.panels()) {
			List<Element> els = elementsOf(p, metrics, maxInner);
			int natural = 0;
			int inner = 0;
			for (int i = 0; i < els.size(); i++) {
				// The widest element sets the card's inner width. Dividers report 0 so they never
				// widen it.
				natural = Math.max(natural, elementWidth(els.get(i), metrics));
				inner += elementHeight(els.get(i), lineH, iconH);
				// Gaps go only between elements, never before the first.
				if (i > 0) {
					inner += gapBefore(els, i);
				}
			}
			int outerW = natural + 2 * PAD_X;
			int outerH = inner + 2 * PAD_Y;
			panelElements.add(els);
			// Read back by index below, in the order {outer width, outer height, inner width}.
			sizes.add(new int[] {outerW, outerH, natural});
			contentWidth += outerW;
			maxOuterHeight = Math.max(maxOuterHeight, outerH);
		}

		// The whole arrangement starts at the anchor corner. A right/bottom
		// anchored HUD therefore sits against the asked-for edge with its LAST
		// card there.
		int originX = viewport.anchor().isRight()
			? viewport.width() - viewport.offsetX() - contentWidth
			: viewport.offsetX();
		// Bottom anchoring uses the tallest card, since all cards share one top edge.
		int originY = viewport.anchor().isBottom()
			? viewport.height() - viewport.offsetY() - maxOuterHeight
			: viewport.offsetY();
		// Keep the whole row on screen, not just its first card.
		originX = clamp(originX, viewport.width() - contentWidth);
		originY = clamp(originY, viewport.height() - maxOuterHeight);

		List<Panel> out = new ArrayList<>(panelCount);
		for (int i = 0; i < panelElements.size(); i++) {
			int[] sz = sizes.get(i);
			int outerW = sz[0];
			int outerH = sz[1];
			int inner = sz[2];
			out.add(place(panelElements.get(i), originX, originY, outerW, outerH, inner,
				metrics, lineH, iconH));
			// Cards run left to right with PANEL_GAP between them, all at the same originY.
			originX += outerW + PANEL_GAP;
		}
		return new Layout(List.copyOf(out));
	}

	/**
	 * The breathing room before the element at {@code index}: headings get
	 * {@link #SECTION_GAP}, everything else {@link #ELEMENT_GAP}.
	 */
	private static int gapBefore(List<Element> elements, int index) {
		return elements.get(index).kind() == Kind.HEADING && index > 0
			? SECTION_GAP : ELEMENT_GAP;
	}

	private static int maxInnerWidth(Viewport viewport, int panelCount) {
		int screenInner = viewport.width() - 2 * SCREEN_MARGIN - PANEL_GAP * (panelCount - 1);
		int perPanel = screenInner / Math.max(1, panelCount);
		// Cap each card to a fraction of the screen width as well.
		int fraction = Math.round(viewport.width() * MAX_PANEL_WIDTH_FRACTION);
		// The padding is taken off after the cap, so the cap applies to the card's outer width.
		return Math.max(MIN_INNER_WIDTH, Math.min(perPanel, fraction) - 2 * PAD_X);
	}

	private static Panel place(List<Element> elements, int x, int y, int outerW, int outerH,
		int innerW, Metrics metrics, int lineH, int iconH) {
		List<PlacedElement> placed = new ArrayList<>(elements.size());
		int ix = x + PAD_X;
		int iy = y + PAD_Y;
		for (int i = 0; i < elements.size(); i++) {
			Element e = elements.get(i);
			if (i > 0) {
				iy += gapBefore(elements, i);
			}
			int elH = elementHeight(e, lineH, iconH);
			if (e.isDivider()) {
				// The inset is limited to a quarter of the inner width. For innerW 8 that is 2px
				// each side, leaving a 4px rule, and never less than 1px.
				int rx = ix + Math.min(DIVIDER_INSET, innerW / 4);
				int rw = Math.max(1, innerW - 2 * Math.min(DIVIDER_INSET, innerW / 4));
				placed.add(new PlacedElement(e, rx, iy, rw, elH, iy, 0, 0, 0));
				iy += elH;
				continue;
			}
			// Move rows align on the shared name column; everything else uses its
			// own label width. Rows sharing a group width are centred as one block,
			// so their icons line up.
			int labelW = e.labelWidth() > 0 ? e.labelWidth() : metrics.textWidth(e.text());
			// Continuation lines of a wrapped row carry the label text with showLabel off. They
			// still reserve its width, so their icons sit under the first line's icons.
			int rowW = elementWidth(e, metrics);
			int groupW = e.groupWidth() > 0 ? e.groupWidth() : rowW;
			// The group is centred inside the card. With innerW 100 and groupW 70, the row starts
			// 15px in.
			int startX = ix + (innerW - groupW) / 2;
			int iconX = startX + labelW + (labelW > 0 ? LABEL_GAP : 0);
			// Move rows always step over one icon's width, even without an icon.
			int icon = e.kind() == Kind.MOVE_ROW
				? metrics.iconRowWidth(1)
				: metrics.iconRowWidth(e.types().size());
			// The trailing value sits a gap after the icon.
			int trailingX = iconX + icon + LABEL_GAP;
			placed.add(new PlacedElement(e, startX, iy, rowW, elH,
				iy + (elH - lineH) / 2 + 1, iconX, iy + (elH - iconH) / 2, trailingX));
			iy += elH;
		}
		return new Panel(x, y, outerW, outerH, List.copyOf(placed));
	}

	/** Builds the element list for one card, wrapping rows that do not fit. */
	private static List<Element> elementsOf(HudModel.Panel panel, Metrics metrics,
		int maxInnerWidth) {
		List<Element> out = new ArrayList<>();
		if (panel.label() != null) {
			out.add(Element.heading("vs " + panel.label(), HEADING_COLOR, List.of()));
		}
		for (int s = 0; s < panel.sections().size(); s++) {
			HudModel.Section section = panel.sections().get(s);
			boolean group = !section.types().isEmpty();
			if (group) {
				// A typed section is headed by its label and type icons; the label
				// is cut short so the icons still fit. A divider follows if the
				// section has anything under it.
				int iconsW = metrics.iconRowWidth(section.types().size());
				// If the icons leave no room, available goes negative and the label becomes the
				// ellipsis alone.
				String name = fit(section.label(), metrics, maxInnerWidth - iconsW - LABEL_GAP);
				out.add(Element.heading(name, SECTION_COLOR, section.types()));
				if (!section.rows().isEmpty() || !section.moves().isEmpty()) {
					out.add(Element.separator());
				}
			} else {
				// Untyped sections after the first get a divider above them; the first one does
				// not.
				if (s > 0) {
					out.add(Element.separator());
				}
				// A label names the group a multiplier belongs to, so with
				// several groups it has to stay.
				if (panel.sections().size() > 1) {
					out.add(Element.heading(fit(section.label(), metrics, maxInnerWidth),
						SECTION_COLOR, List.of()));
				}
			}
			for (HudModel.Row row : section.rows()) {
				addWrapped(out, row, metrics, maxInnerWidth);
			}
			addMoveRows(out, section, metrics, maxInnerWidth);
		}
		return out;
	}

	/**
	 * Lays out a section's moves: {@code name  <icon>  multiplier}.
	 *
	 * <p>Every name takes the same column width, so the icons line up down the
	 * column. The whole group is then centred, as a multiplier row is.
	 */
	private static void addMoveRows(List<Element> out, HudModel.Section section,
		Metrics metrics, int maxInnerWidth) {
		if (section.moves().isEmpty()) {
			return;
		}
		int iconW = metrics.iconRowWidth(1);
		int valueW = 0;
		for (HudModel.MoveRow m : section.moves()) {
			valueW = Math.max(valueW, metrics.textWidth(m.value()));
		}
		// A long name gives way first: multipliers are short and need to line up.
		int nameCap = maxInnerWidth - LABEL_GAP - iconW - LABEL_GAP - valueW;
		int nameW = 0;
		// The column is as wide as the widest truncated name, so every row is
		// the same width and they can be centred as a unit.
		List<String> names = new ArrayList<>(section.moves().size());
		for (HudModel.MoveRow m : section.moves()) {
			String name = fit(m.name(), metrics, nameCap);
			names.add(name);
			nameW = Math.max(nameW, metrics.textWidth(name));
		}
		// Every move row carries this same width, so elementWidth() reports it for each row and
		// the card grows to fit the widest.
		int groupW = nameW + LABEL_GAP + iconW + LABEL_GAP + valueW;
		for (int i = 0; i < section.moves().size(); i++) {
			HudModel.MoveRow m = section.moves().get(i);
			out.add(Element.moveRow(names.get(i), m.nameColor(), m.type(), m.value(),
				m.valueColor(), nameW, groupW));
		}
	}

	private static void addWrapped(List<Element> out, HudModel.Row row, Metrics metrics,
		int maxInnerWidth) {
		List<Type> types = row.types();
		int labelW = metrics.textWidth(row.label());
		// The room left for icons after the label.
		int available = maxInnerWidth - labelW - LABEL_GAP;
		// At least 1, so the loop below always advances even if not one icon fits after the label.
		int fit = iconsThatFit(metrics, available, types.size());
		// Reserve the room for a full line, so a wrapped-narrow row aligns with
		// the icon columns of the lines above it.
		int groupW = labelW + LABEL_GAP + metrics.iconRowWidth(Math.min(fit, types.size()));
		// A row with no types adds no element at all, not even its label.
		for (int start = 0; start < types.size(); start += fit) {
			List<Type> slice = types.subList(start, Math.min(start + fit, types.size()));
			// subList is a view of the row's list, so the slice is copied before it is stored.
			out.add(Element.row(row.label(), row.color(), List.copyOf(slice), start == 0, groupW));
		}
	}

	/** The widest icon count whose row fits within {@code available} px (at least 1). */
	private static int iconsThatFit(Metrics metrics, int available, int total) {
		int fit = 0;
		for (int n = 1; n <= total; n++) {
			if (metrics.iconRowWidth(n) <= available) {
				fit = n;
			} else {
				break;
			}
		}
		// Never 0, since a step of 0 would make addWrapped loop forever. A single icon that
		// doesn't fit overflows instead.
		return Math.max(1, fit);
	}

	/** Trims {@code text} with an ellipsis so it fits {@code available} px. */
	private static String fit(String text, Metrics metrics, int available) {
		if (text == null) {
			return "";
		}
		if (metrics.textWidth(text) <= available) {
			return text;
		}
		// If the ellipsis alone is wider than available, room is negative and the result is just
		// the ellipsis.
		int room = available - metrics.textWidth(ELLIPSIS);
		StringBuilder kept = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			// Grows the prefix one character at a time and stops at the first one that doesn't
			// fit. Each step measures the whole prefix again.
			if (metrics.textWidth(text.substring(0, i + 1)) > room) {
				break;
			}
			kept.append(text.charAt(i));
		}
		return kept + ELLIPSIS;
	}

	private static int clamp(int value, int max) {
		// Keeps the result in 0..max. A negative max, from content larger than the screen, pins it
		// to 0.
		return Math.max(0, Math.min(value, Math.max(0, max)));
	}

	private static int elementWidth(Element e, Metrics metrics) {
		if (e.isDivider()) {
			return 0; // spans whatever the card is
		}
		if (e.kind() == Kind.MOVE_ROW) {
			// The whole aligned group, so the row reports the same width as the
			// rows above and below it.
			return e.groupWidth();
		}
		int w = metrics.textWidth(e.text());
		if (!e.types().isEmpty()) {
			if (w > 0) {
				w += LABEL_GAP;
			}
			w += metrics.iconRowWidth(e.types().size());
		}
		return w;
	}

	private static int elementHeight(Element e, int lineH, int iconH) {
		if (e.isDivider()) {
			return DIVIDER_H;
		}
		if (e.kind() == Kind.MOVE_ROW) {
			// Move rows keep the icon height even without an icon, so the rows
			// stay evenly spaced.
			return Math.max(lineH, iconH);
		}
		// Headings and rows with icons take the taller of text and icon; plain text takes one
		// line.
		if (e.types().isEmpty()) {
			return lineH;
		}
		return Math.max(lineH, iconH);
	}
}
