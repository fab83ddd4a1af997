package com.zentetra.ui;

import com.zentetra.config.PanelId;
import com.zentetra.config.PanelPlacement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Snap targets for a panel being dragged: lined up with another panel's edges.
 *
 * <p>Pure geometry — no screen reaches it.
 */
public final class PanelSnap {

    /** How close, in pixels, a panel may be to a target to snap to it. */
    public static final int THRESHOLD = 6;

    private PanelSnap() {
    }

    /**
     * The geometry of one panel, used for the moving panel and for every candidate
     * target alike.
     */
    public record Box(int x, int y, int width, int height) {
    }

    /**
     * The base panel and edge link chosen per axis. An axis with no attachment has
     * {@code null} for both.
     */
    public record Attachment(
            PanelId xBase, PanelPlacement.EdgeLink x,
            PanelId yBase, PanelPlacement.EdgeLink y) {

        /**
         * No attachment on either axis.
         */
        public static final Attachment NONE = new Attachment(null, null, null, null);

        /**
         * Looks at the links only. A base id without a link counts as empty.
         */
        public boolean isEmpty() {
            return x == null && y == null;
        }
    }

    /**
     * The attachments a drag would set, for one position of the moving panel.
     *
     * <p>Each axis picks the nearest edge link on its nearest target, independently.
     * If the two axes end up on different targets, a single target that is just as
     * close on both axes is preferred for both.
     */
    public static Attachment attach(Box moving, Map<PanelId, Box> bases, int threshold) {
        // Candidates keep the iteration order of the base map. That order decides every tie below.
        List<Candidate> candidates = new ArrayList<>(bases.size());
        for (Map.Entry<PanelId, Box> entry : bases.entrySet()) {
            Candidate candidate = nearestEdges(moving, entry.getKey(), entry.getValue(), threshold);
            if (candidate != null) {
                candidates.add(candidate);
            }
        }
        Candidate x = nearestOn(candidates, true);
        Candidate y = nearestOn(candidates, false);

        // Prefer one target for both axes when one matches both best distances.
        if (x != null && y != null && x.id() != y.id()) {
            Candidate both = null;
            for (Candidate candidate : candidates) {
                // The first candidate in map order that matches both best distances takes both
                // axes.
                if (candidate.x() == null || candidate.dx() != x.dx()) {
                    continue;
                }
                if (candidate.y() == null || candidate.dy() != y.dy()) {
                    continue;
                }
                both = candidate;
                break;
            }
            if (both != null) {
                x = both;
                y = both;
            }
        }

        return new Attachment(
                x == null ? null : x.id(), x == null ? null : x.x(),
                y == null ? null : y.id(), y == null ? null : y.y());
    }

    /** The EdgeLinks within reach of one target, and how far off each one is; either may be null. */
    private static Candidate nearestEdges(Box moving, PanelId id, Box base, int threshold) {
        PanelPlacement.EdgeLink x = null;
        PanelPlacement.EdgeLink y = null;
        // Starting one past the threshold lets any link within reach beat it.
        int dx = threshold + 1;
        int dy = threshold + 1;
        for (PanelPlacement.EdgeLink link : PanelPlacement.EdgeLink.values()) {
            // Distance between where this link would put the panel and where it is now. With
            // THRESHOLD 6, a link landing at x = 104 for a panel at 100 snaps.
            int distanceX = Math.abs(resolveX(link, base, moving) - moving.x());
            // Strict less-than: on equal distances, the earlier EdgeLink in declaration order is
            // kept.
            if (distanceX <= threshold && distanceX < dx) {
                dx = distanceX;
                x = link;
            }
            int distanceY = Math.abs(resolveY(link, base, moving) - moving.y());
            if (distanceY <= threshold && distanceY < dy) {
                dy = distanceY;
                y = link;
            }
        }
        // A null link on an axis comes with the out-of-reach distance threshold + 1. That axis is
        // skipped by nearestOn and by the both-axes check.
        return x == null && y == null ? null : new Candidate(id, x, dx, y, dy);
    }

    /** The closest candidate on one axis; the first one wins a tie. */
    private static Candidate nearestOn(List<Candidate> candidates, boolean horizontal) {
        Candidate best = null;
        for (Candidate candidate : candidates) {
            if ((horizontal ? candidate.x() : candidate.y()) == null) {
                continue;
            }
            int distance = horizontal ? candidate.dx() : candidate.dy();
            // Strict less-than, so the first candidate in map order wins a tie.
            if (best == null || distance < (horizontal ? best.dx() : best.dy())) {
                best = candidate;
            }
        }
        return best;
    }

    private record Candidate(
            PanelId id,
            PanelPlacement.EdgeLink x, int dx,
            PanelPlacement.EdgeLink y, int dy) {
    }

    /**
     * The panel's position after snapping, for one position of the moving panel.
     *
     * @param bases the other panels; the moving panel must not be among them
     * @see #position(Box, Attachment, Map)
     */
    public static Box snap(Box moving, Map<PanelId, Box> bases, int threshold) {
        // The same attachment a drop would store is resolved here, so the preview matches the
        // stored result.
        return position(moving, attach(moving, bases, threshold), bases);
    }

    /**
     * The position the attachment resolves to, given where the bases are now.
     *
     * <p>An axis whose link or base is absent keeps its current coordinate.
     */
    public static Box position(Box moving, Attachment attachment, Map<PanelId, Box> bases) {
        int x = moving.x();
        int y = moving.y();
        // A base missing from the map leaves that axis where it is.
        Box xBase = attachment.x() == null ? null : bases.get(attachment.xBase());
        if (xBase != null) {
            x = resolveX(attachment.x(), xBase, moving);
        }
        Box yBase = attachment.y() == null ? null : bases.get(attachment.yBase());
        if (yBase != null) {
            y = resolveY(attachment.y(), yBase, moving);
        }
        return new Box(x, y, moving.width(), moving.height());
    }

    /** The X a panel gets when it sits on {@code link} to the base. */
    private static int resolveX(PanelPlacement.EdgeLink link, Box base, Box moving) {
        // Uses the resolver's gap, so a snapped position equals what PanelResolver later computes
        // for the same link.
        return link.resolve(base.x(), base.width(), moving.width(), PanelResolver.ATTACH_GAP);
    }

    /** The Y a panel gets when it sits on {@code link} to a base. */
    private static int resolveY(PanelPlacement.EdgeLink link, Box base, Box moving) {
        return link.resolve(base.y(), base.height(), moving.height(), PanelResolver.ATTACH_GAP);
    }
}
