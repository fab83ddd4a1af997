/*
 * Tests HudLayout.measure against fixed character, line and icon sizes, and HudModel.from against
 * a small hand-built chart and icon sheet. Layout cases go through one helper that wraps a single
 * section in a single panel, so each assertion reads that panel's placed elements in order.
 */
package com.zentetra.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.zentetra.battle.BattleView;
import com.zentetra.battle.MoveInfo;
import com.zentetra.config.Anchor;
import com.zentetra.config.Multiplier;
import com.zentetra.type.ChartJson;
import com.zentetra.type.EffectivenessChart;
import com.zentetra.type.IconSheet;
import com.zentetra.type.Type;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class HudRulesTest {

    /** 6 px a character, 9 px lines, 12 px icons 2 px apart. */
    private static final HudLayout.Metrics METRICS = new HudLayout.Metrics() {
        public int textWidth(String text) {
            return 6 * text.length();
        }

        public int fontHeight() {
            return 9;
        }

        public int iconRowWidth(int count) {
            // Three icons take 3 × 12 + 2 × 2 = 40 px; zero or fewer take none.
            return count <= 0 ? 0 : count * 12 + (count - 1) * 2;
        }

        public int iconHeight() {
            return 12;
        }
    };

    private static List<HudLayout.PlacedElement> elements(int width, String panelLabel, HudModel.Section section) {
        HudModel model = new HudModel(List.of(new HudModel.Panel(panelLabel, List.of(section))));
        // Top-left anchor with no offset and a fixed height of 200, so only the width varies per
        // test.
        HudLayout.Viewport viewport = new HudLayout.Viewport(width, 200, Anchor.TOP_LEFT, 0, 0);
        return HudLayout.measure(model, METRICS, viewport).panels().get(0).elements();
    }

    @Test
    void rowsWrapUnderTheirFirstLineAndLongLabelsAreCut() {
        List<Type> nine = List.of(Type.values()).subList(0, 9);
        List<HudLayout.PlacedElement> rows = elements(200, null, new HudModel.Section("Foe", List.of(),
                List.of(new HudModel.Row(2, "×2", 0, nine))));
        // Nine icons at width 200 split into three lines of three; only the first line shows the
        // ×2 label, and every line starts at the same icon x.
        assertEquals(List.of(3, 3, 3), rows.stream().map(e -> e.element().types().size()).toList());
        assertEquals(List.of(true, false, false), rows.stream().map(e -> e.element().showLabel()).toList());
        assertEquals(1, rows.stream().map(HudLayout.PlacedElement::iconX).distinct().count());

        List<HudLayout.PlacedElement> heading = elements(200, null, new HudModel.Section(
                "Abcdefghijklmnopqrstuvwxyz", List.of(Type.FIRE, Type.FLYING), List.of()));
        // The 26-letter heading is cut to two letters followed by three dots.
        assertEquals("Ab...", heading.get(0).element().text());
    }

    @Test
    void moveRowsShareOneCentredNameColumn() {
        List<HudLayout.PlacedElement> elements = elements(400, "Abcdefghijklmn", new HudModel.Section("Foe", List.of(),
                List.of(), List.of(new HudModel.MoveRow("Surf", 0, Type.WATER, "×2", 0),
                        new HudModel.MoveRow("Thunder", 0, null, "—", 0))));
        HudLayout.PlacedElement surf = elements.get(1);
        HudLayout.PlacedElement thunder = elements.get(2);
        assertEquals(6 + (102 - 74) / 2, surf.x());
        assertEquals(surf.x(), thunder.x());
        // The name column is as wide as the longer name, Thunder at 7 × 6 = 42 px, and Surf's icon
        // starts 4 px after it.
        assertEquals(surf.x() + 42 + 4, surf.iconX());
        assertEquals(surf.trailingX(), thunder.trailingX());
    }

    @Test
    void modelLabelsKnownNeutralAndOtherMultipliersAndIsEmptyWithNothingToShow() {
        ChartJson json = new ChartJson();
        json.matchups = Map.of("fire", Map.of("grass", 1.5), "water", Map.of("grass", 3.0), "rock", Map.of("grass", 0.25));
        EffectivenessChart chart = EffectivenessChart.from(json).chart();
        IconSheet sheet = IconSheet.from(null, List.of("fire", "water", "grass")).sheet();
        BattleView view = new BattleView(List.of(new BattleView.Side(null,
                List.of(new BattleView.Target("Oddish", EnumSet.of(Type.GRASS))))));
        List<MoveInfo> moves = List.of(new MoveInfo("Ember", Type.FIRE, true, true),
                new MoveInfo("Surf", Type.WATER, true, true), new MoveInfo("Tackle", Type.NORMAL, true, true),
                new MoveInfo("Rock Throw", Type.ROCK, true, true));
        // The chart gives grass 1.5 from fire, 3 from water and 0.25 from rock; Tackle, whose type
        // the chart does not list, reads ×1. With only X4 chosen every move still gets its value,
        // written without trailing zeros.
        HudModel model = HudModel.from(view, moves, chart, sheet,
                new HudModel.Options(List.of(Multiplier.X4), HudModel.Content.MOVES));
        List<HudModel.MoveRow> rows = model.panels().get(0).sections().get(0).moves();
        assertEquals(List.of("×1.5", "×3", "×1", "×0.25"), rows.stream().map(HudModel.MoveRow::value).toList());
        // A neutral value has its own fixed colour, while ×0.25 takes X_QUARTER's colour.
        assertEquals(List.of(0xFFB8BCC6, Multiplier.X_QUARTER.color()), List.of(rows.get(2).valueColor(), rows.get(3).valueColor()));
        assertEquals(Type.WATER, rows.get(1).type());
        // The sheet lists fire, water and grass only; Surf's row keeps WATER while Tackle's has no
        // type.
        assertNull(rows.get(2).type());

        // The same EMPTY instance comes back for moves content with no moves, types content with
        // no shown multipliers, and name content with the default icon sheet.
        assertSame(HudModel.EMPTY, HudModel.from(view, List.of(), chart, sheet,
                new HudModel.Options(List.of(Multiplier.X4), HudModel.Content.MOVES)));
        assertSame(HudModel.EMPTY, HudModel.from(view, moves, chart, sheet,
                new HudModel.Options(List.of(), HudModel.Content.TYPES)));
        assertSame(HudModel.EMPTY, HudModel.from(view, moves, chart, IconSheet.DEFAULT,
                new HudModel.Options(List.of(Multiplier.X4), HudModel.Content.NAME)));
    }
}
