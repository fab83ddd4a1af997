package com.zentetra.ui;

import com.zentetra.config.PanelId;
import com.zentetra.config.PanelPlacement;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * Resolves panel positions from their anchors, offsets and attachments.
 *
 * <p>Everything here is pure: anchors place a panel against a screen corner,
 * attachments hang it off another panel, and the clamp keeps it on screen. Rules
 * apply per axis — X and Y are attached independently.
 */
public final class PanelResolver {

    /** Gap kept between attached panels. */
    public static final int ATTACH_GAP = 0;

    /** A panel's footprint on screen. */
    public record Size(int width, int height) {
    }

    /** A panel's position in screen pixels. */
    public record Position(int x, int y) {
    }

    private PanelResolver() {
    }

    /**
     * Resolves every panel to a position. Panels without a placement are absent
     * from the result.
     *
     * @param sizes     footprint per panel — presence here is what makes a panel exist
     * @param placements the anchors, offsets and attachments
     */
    public static Map<PanelId, Position> resolve(
            Map<PanelId, Size> sizes, Map<PanelId, PanelPlacement> placements,
            int screenWidth, int screenHeight) {
        // An EnumMap iterates in PanelId declaration order.
        Map<PanelId, Position> resolved = new EnumMap<>(PanelId.class);
        for (PanelId id : sizes.keySet()) {
            // Each top-level panel starts with a fresh visiting set. Panels already resolved as
            // someone's base are reused from the result map.
            resolve(id, sizes, placements, screenWidth, screenHeight, resolved, EnumSet.noneOf(PanelId.class));
        }
        return resolved;
    }

    private static Position resolve(
            PanelId id, Map<PanelId, Size> sizes, Map<PanelId, PanelPlacement> placements,
            int screenWidth, int screenHeight, Map<PanelId, Position> resolved, Set<PanelId> visiting) {
        Position done = resolved.get(id);
        // Memoised, so a base shared by several panels is resolved once, and all of them see the
        // same position.
        if (done != null) {
            return done;
        }
        Size size = sizes.get(id);
        PanelPlacement placement = placements.get(id);
        // A panel with no placement is left out of the result. A panel attached to it keeps its
        // own coordinate on that axis.
        if (size == null || placement == null) {
            return null;
        }

        // The anchor gives both coordinates first. An attachment then overrides only its own axis.
        Position anchored = anchored(placement, size, screenWidth, screenHeight);
        int x = anchored.x();
        int y = anchored.y();

        // Marked while its bases resolve, so attachment cycles are cut off.
        visiting.add(id);

        Position xBase = base(placement.attachXTo, placement.attachX, id, sizes, placements, screenWidth, screenHeight, resolved, visiting);
        if (xBase != null) {
            // The base's position has already been clamped, so attaching follows where the base
            // really sits. The base's size is present because base() checked sizes.
            x = placement.attachX.resolve(xBase.x(), sizes.get(placement.attachXTo).width(), size.width(), ATTACH_GAP);
        }
        Position yBase = base(placement.attachYTo, placement.attachY, id, sizes, placements, screenWidth, screenHeight, resolved, visiting);
        if (yBase != null) {
            y = placement.attachY.resolve(yBase.y(), sizes.get(placement.attachYTo).height(), size.height(), ATTACH_GAP);
        }

        // In a cycle, the panel reached second sees the first as visiting and keeps its anchor on
        // that axis. Which side of a cycle wins therefore depends on the order in which the loop
        // above reaches them.
        visiting.remove(id);
        // Clamped after attaching, so an attachment that would run off screen is pushed back on.
        Position position = clamp(new Position(x, y), size, screenWidth, screenHeight);
        resolved.put(id, position);
        return position;
    }

    /**
     * The panel an attachment resolves against, or null when the attachment does
     * not apply: no base or link, a base that is the panel itself, a base that is not
     * on screen, or a base already being resolved.
     */
    private static Position base(
            PanelId baseId, PanelPlacement.EdgeLink link, PanelId self,
            Map<PanelId, Size> sizes, Map<PanelId, PanelPlacement> placements,
            int screenWidth, int screenHeight, Map<PanelId, Position> resolved, Set<PanelId> visiting) {
        // Attaching a panel to itself is ignored.
        if (baseId == null || link == null || baseId == self) {
            return null;
        }
        if (!sizes.containsKey(baseId) || visiting.contains(baseId)) {
            return null;
        }
        return resolve(baseId, sizes, placements, screenWidth, screenHeight, resolved, visiting);
    }

    /** The position an anchor alone gives, before any attachment. */
    private static Position anchored(PanelPlacement placement, Size size, int screenWidth, int screenHeight) {
        // A right anchor measures the offset from the screen's right edge to the panel's right
        // side. For example, a screen 320 wide, offset 10 and width 100 give x = 210.
        int x = placement.anchor.isRight()
                ? screenWidth - placement.offsetX - size.width()
                : placement.offsetX;
        int y = placement.anchor.isBottom()
                ? screenHeight - placement.offsetY - size.height()
                : placement.offsetY;
        return new Position(x, y);
    }

    /** Keeps the panel fully on screen so it can never be dragged out of reach. */
    private static Position clamp(Position position, Size size, int screenWidth, int screenHeight) {
        // A panel wider than the screen is pinned at 0 rather than given a negative x. For
        // example, width 400 on a 320 screen gives x = 0.
        int x = Math.max(0, Math.min(position.x(), Math.max(0, screenWidth - size.width())));
        int y = Math.max(0, Math.min(position.y(), Math.max(0, screenHeight - size.height())));
        return new Position(x, y);
    }
}
