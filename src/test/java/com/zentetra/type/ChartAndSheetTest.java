/*
 * Checks EffectivenessChart bucketing and parsing, and IconSheet layout from tile settings and a
 * name order, including which bad inputs only add warnings and how missing settings fall back.
 */
package com.zentetra.type;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentetra.TestHost;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ChartAndSheetTest {

    @Test
    void bucketsAreKeyedByTheWantedValuesWithinTolerance() {
        TestHost.start();
        Map<Double, Set<Type>> buckets = EffectivenessChart.current()
                .attackersByMultiplier(EnumSet.of(Type.FIRE, Type.FLYING), new double[] {4, 3, 0.2500001});
        // Keys stay exactly as passed and in the order given, even when no type matches; 0.2500001
        // still collects grass and bug, which hit fire and flying at 0.25.
        assertEquals(List.of(4.0, 3.0, 0.2500001), List.copyOf(buckets.keySet()));
        assertEquals(EnumSet.of(Type.ROCK), buckets.get(4.0));
        assertTrue(buckets.get(3.0).isEmpty());
        assertEquals(EnumSet.of(Type.GRASS, Type.BUG), buckets.get(0.2500001));
    }

    @Test
    void unknownChartNamesAreWarningsNotErrors() {
        ChartJson json = new ChartJson();
        json.matchups = Map.of("shadow", Map.of("fire", 2.0), "fire", Map.of("cloud", 2.0, "grass", 2.0));
        EffectivenessChart.Parsed parsed = EffectivenessChart.from(json);
        // The unknown attacker shadow and the unknown defender cloud each add one warning, while
        // fire against grass still loads.
        assertEquals(2, parsed.warnings().size());
        assertEquals(2.0, parsed.chart().multiplier(Type.FIRE, EnumSet.of(Type.GRASS)));
    }

    @Test
    void sheetFallsBackPerGridValueAndKeepsCellsOfSkippedEntries() {
        ChartJson.Tiles tiles = new ChartJson.Tiles();
        tiles.cols = 3;
        tiles.tile_w = 16;
        tiles.tile_h = -1;
        IconSheet.Parsed parsed = IconSheet.from(tiles, Arrays.asList("fire", "???", null, "shadow", "water"));
        IconSheet sheet = parsed.sheet();
        assertEquals(List.of("Unknown type in sheet order: shadow"), parsed.warnings());
        assertEquals(new IconSheet.Pos(0, 0), sheet.pos(Type.FIRE));
        // Skipped entries keep their cells, so water, fifth in the list, lands at row 1, column 1
        // of 3: x 16, and y 12, the height used in place of -1.
        assertEquals(new IconSheet.Pos(16, 12), sheet.pos(Type.WATER));
        assertEquals(48, sheet.sheetW());
        assertEquals(12, sheet.sheetH());

        IconSheet fallback = IconSheet.from(null, null).sheet();
        assertEquals(216, fallback.sheetW());
        // With no settings at all the sheet still has a width but holds no types.
        assertFalse(fallback.has(Type.FIRE));
    }
}
