/*
 * Checks CobConfig's shown multipliers and its copies, the arithmetic of each EdgeLink, and that
 * PanelPlacement.placeAt stores an anchor and offsets which PanelResolver turns back into the
 * dropped point.
 */
package com.zentetra.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentetra.ui.PanelResolver;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ConfigRulesTest {

    @Test
    void shownMultipliersStaySortedAndSingleAndCopiesAreIndependent() {
        CobConfig config = new CobConfig();
        config.setShown(Multiplier.X0, true);
        config.setShown(Multiplier.X_HALF, true);
        config.setShown(Multiplier.X_HALF, true);
        // X4 and X2 are already shown in a fresh config; the list runs from largest to smallest,
        // and X_HALF set twice appears once.
        assertEquals(List.of(Multiplier.X4, Multiplier.X2, Multiplier.X_HALF, Multiplier.X0), config.shownInOrder());
        config.setShown(Multiplier.X4, false);
        assertEquals(List.of(Multiplier.X2, Multiplier.X_HALF, Multiplier.X0), config.shownInOrder());

        CobConfig copy = config.copy();
        copy.namePanel.offsetX = 99;
        copy.setShown(Multiplier.X2, false);
        // 12 is the fresh config's offset, and editing the copy leaves it unchanged.
        assertEquals(12, config.namePanel.offsetX);
        assertTrue(config.isShown(Multiplier.X2));
    }

    @Test
    void edgeLinksResolveAgainstTheirBase() {
        assertEquals(100, PanelPlacement.EdgeLink.NEAR_TO_NEAR.resolve(100, 50, 20, 4));
        // With arguments 100, 50, 20 and 4: 130 = 100 + 50 − 20, 154 = 100 + 50 + 4 and 76 = 100 −
        // 20 − 4.
        assertEquals(130, PanelPlacement.EdgeLink.FAR_TO_FAR.resolve(100, 50, 20, 4));
        assertEquals(154, PanelPlacement.EdgeLink.AFTER.resolve(100, 50, 20, 4));
        assertEquals(76, PanelPlacement.EdgeLink.BEFORE.resolve(100, 50, 20, 4));
    }

    @Test
    void placeAtAnchorsToTheNearestCornerAndResolvesBackToThePoint() {
        PanelPlacement placement = new PanelPlacement();
        for (int[] at : new int[][] {{320, 250}, {10, 20}, {300, 30}, {20, 240}}) {
            placement.placeAt(at[0], at[1], 60, 40, 400, 300);
            Map<PanelId, PanelResolver.Position> resolved = PanelResolver.resolve(
                    Map.of(PanelId.NAME, new PanelResolver.Size(60, 40)), Map.of(PanelId.NAME, placement), 400, 300);
            assertEquals(new PanelResolver.Position(at[0], at[1]), resolved.get(PanelId.NAME));
        }
        assertEquals(Anchor.BOTTOM_LEFT, placement.anchor);
        // The last point, (20, 240), keeps 20 px from the left and 300 − 240 − 40 = 20 px from the
        // bottom.
        assertEquals(20, placement.offsetX);
        assertEquals(20, placement.offsetY);
        placement.placeAt(320, 250, 60, 40, 400, 300);
        assertEquals(Anchor.BOTTOM_RIGHT, placement.anchor);
        // For (320, 250) the offsets are 400 − 320 − 60 = 20 and 300 − 250 − 40 = 10.
        assertEquals(20, placement.offsetX);
        assertEquals(10, placement.offsetY);
    }
}
