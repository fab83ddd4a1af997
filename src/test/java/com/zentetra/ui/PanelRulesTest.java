/*
 * Checks PanelResolver on three fixed-size panels with their default placements on a 400×300
 * screen, covering chains of attached panels, a missing base, a cycle and clamping, then
 * PanelSnap's threshold and its choice of target.
 */
package com.zentetra.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentetra.config.Anchor;
import com.zentetra.config.PanelId;
import com.zentetra.config.PanelPlacement;
import com.zentetra.config.PanelPlacement.EdgeLink;
import com.zentetra.ui.PanelResolver.Position;
import com.zentetra.ui.PanelResolver.Size;
import com.zentetra.ui.PanelSnap.Attachment;
import com.zentetra.ui.PanelSnap.Box;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class PanelRulesTest {

    private static Map<PanelId, Size> sizes() {
        Map<PanelId, Size> sizes = new EnumMap<>(PanelId.class);
        sizes.put(PanelId.NAME, new Size(100, 20));
        sizes.put(PanelId.TYPES, new Size(80, 30));
        sizes.put(PanelId.MOVES, new Size(60, 40));
        return sizes;
    }

    private static Map<PanelId, PanelPlacement> defaults() {
        Map<PanelId, PanelPlacement> placements = new EnumMap<>(PanelId.class);
        placements.put(PanelId.NAME, PanelPlacement.name());
        placements.put(PanelId.TYPES, PanelPlacement.types());
        placements.put(PanelId.MOVES, PanelPlacement.moves());
        return placements;
    }

    @Test
    void resolverFollowsChainsCutsCyclesAndSkipsMissingBases() {
        Map<PanelId, Position> chain = PanelResolver.resolve(sizes(), defaults(), 400, 300);
        // Each default panel sits under the one before it with right edges at 388: 56 + 20 = 76
        // and 76 + 30 = 106.
        assertEquals(new Position(288, 56), chain.get(PanelId.NAME));
        assertEquals(new Position(308, 76), chain.get(PanelId.TYPES));
        assertEquals(new Position(328, 106), chain.get(PanelId.MOVES));

        Map<PanelId, Size> noTypes = sizes();
        noTypes.remove(PanelId.TYPES);
        // With TYPES gone, MOVES lands at y 84 rather than under NAME at 76.
        assertEquals(new Position(328, 84), PanelResolver.resolve(noTypes, defaults(), 400, 300).get(PanelId.MOVES));

        Map<PanelId, PanelPlacement> cycle = defaults();
        cycle.get(PanelId.NAME).attach(PanelId.MOVES, EdgeLink.NEAR_TO_NEAR, EdgeLink.AFTER);
        Map<PanelId, Position> cut = PanelResolver.resolve(sizes(), cycle, 400, 300);
        assertEquals(new Position(308, 84), cut.get(PanelId.TYPES));
        assertEquals(new Position(328, 114), cut.get(PanelId.MOVES));
        // MOVES is again 30 below TYPES (84 + 30), and NAME follows MOVES at 114 + 40 = 154; its
        // near edge would be 328, but the 100-wide panel is pulled back to 300 so it ends at 400.
        assertEquals(new Position(300, 154), cut.get(PanelId.NAME));
    }

    @Test
    void resolverKeepsPanelsOnScreen() {
        Map<PanelId, PanelPlacement> placements = defaults();
        placements.put(PanelId.NAME, new PanelPlacement(Anchor.TOP_LEFT, 390, 290));
        Map<PanelId, Position> resolved = PanelResolver.resolve(sizes(), placements, 400, 300);
        // 390, 290 would run off screen, so NAME is pulled to 400 − 100 and 300 − 20; TYPES keeps
        // its right edge at 400 and is held at 300 − 30.
        assertEquals(new Position(300, 280), resolved.get(PanelId.NAME));
        assertEquals(new Position(320, 270), resolved.get(PanelId.TYPES));
    }

    @Test
    void snapReachesTheThresholdAndPrefersOneTargetForBothAxes() {
        Map<PanelId, Box> one = Map.of(PanelId.NAME, new Box(100, 50, 80, 20));
        assertEquals(new Attachment(PanelId.NAME, EdgeLink.NEAR_TO_NEAR, PanelId.NAME, EdgeLink.AFTER),
                PanelSnap.attach(new Box(106, 76, 60, 30), one, 6));
        assertEquals(new Box(100, 70, 60, 30), PanelSnap.snap(new Box(106, 76, 60, 30), one, 6));
        assertTrue(PanelSnap.attach(new Box(107, 77, 60, 30), one, 6).isEmpty());

        Map<PanelId, Box> two = new LinkedHashMap<>();
        two.put(PanelId.NAME, new Box(100, 0, 60, 97));
        two.put(PanelId.TYPES, new Box(104, 0, 60, 99));
        // On x both targets are 2 away and on y TYPES is nearer; the test expects TYPES for both
        // axes even though NAME comes first in the map.
        assertEquals(new Attachment(PanelId.TYPES, EdgeLink.NEAR_TO_NEAR, PanelId.TYPES, EdgeLink.AFTER),
                PanelSnap.attach(new Box(102, 100, 60, 30), two, 6));
    }
}
