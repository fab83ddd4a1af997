package com.zentetra.ui;

import com.zentetra.ZenteTraMod;
import com.zentetra.battle.BattleReader;
import com.zentetra.battle.BattleView;
import com.zentetra.battle.MoveInfo;
import com.zentetra.battle.MoveReader;
import com.zentetra.config.CobConfig;
import com.zentetra.config.ConfigStore;
import com.zentetra.type.EffectivenessChart;
import com.zentetra.type.IconSheet;

import java.util.List;
import java.util.Objects;

/**
 * The latest models the HUD is allowed to draw.
 *
 * <p>{@link #refresh()} re-reads the battle on a coarse clock and rebuilds the models
 * only when the reading changed; drawing merely looks them up.
 */
public final class HudState {

    /** Minimum time between two battle samples while nothing else changed. */
    private static final long SAMPLE_INTERVAL_MS = 200;

    /**
     * Starts at 0, so the first refresh is never held back by the clock.
     */
    private static long lastSampleAt;

    // Everything the models were built from. refresh() rebuilds only when one of these
    // actually differs - the clock merely decides how soon after a change that is seen.
    private static BattleView lastView;
    private static EffectivenessChart lastChart;
    private static IconSheet lastSheet;
    private static CobConfig lastConfig;
    /**
     * Starts as an empty list, so an empty first reading of moves compares equal to it.
     */
    private static List<MoveInfo> lastMoves = List.of();

    /** One model per HUD content. */
    private static HudModel nameModel = HudModel.EMPTY;
    private static HudModel typesModel = HudModel.EMPTY;
    private static HudModel movesModel = HudModel.EMPTY;

    private HudState() {
    }

    public static HudModel nameModel() {
        return nameModel;
    }

    public static HudModel typesModel() {
        return typesModel;
    }

    public static HudModel movesModel() {
        return movesModel;
    }

    /**
     * Re-reads the battle and updates the models.
     *
     * <p>The clock skips sampling when it ran recently, and the {@code equals} checks
     * skip the rebuild when the reading did not change.
     */
    public static void refresh() {
        // Chart, sheet and config are compared by identity below. Any new instance counts as a
        // change, even one with equal content.
        var chart = EffectivenessChart.current();
        IconSheet sheet = IconSheet.current();
        var config = ConfigStore.get();

        // A new chart, sheet or config invalidates everything, so those bypass the
        // clock. Only a quiet battle waits for it.
        boolean inputsChanged = chart != lastChart || sheet != lastSheet || config != lastConfig;
        long now = System.currentTimeMillis();
        // After clear() resets the stamp to 0, this check passes at once.
        if (!inputsChanged && now - lastSampleAt < SAMPLE_INTERVAL_MS) {
            return;
        }
        // Stamped before reading, so even an unchanged reading makes the next sample wait the full
        // interval.
        lastSampleAt = now;

        var view = BattleReader.read();
        var moves = MoveReader.currentMoves();
        // Relies on value equality of the view and the move list. An unchanged battle then costs a
        // read but no rebuild.
        if (!inputsChanged && Objects.equals(view, lastView) && Objects.equals(moves, lastMoves)) {
            return;
        }
        // Recorded only once a change is confirmed, so the next comparison is against what the
        // models were actually built from.
        lastView = view;
        lastChart = chart;
        lastSheet = sheet;
        lastConfig = config;
        lastMoves = moves;

        // With no battle the moves are ignored and all three models go empty.
        if (view == null) {
            nameModel = HudModel.EMPTY;
            typesModel = HudModel.EMPTY;
            movesModel = HudModel.EMPTY;
        } else {
            // All three models share the same inputs. Each from() call computes only the part its
            // content asks for.
            nameModel = HudModel.from(view, moves, chart, sheet,
                    new HudModel.Options(config.shownInOrder(), HudModel.Content.NAME));
            typesModel = HudModel.from(view, moves, chart, sheet,
                    new HudModel.Options(config.shownInOrder(), HudModel.Content.TYPES));
            movesModel = HudModel.from(view, moves, chart, sheet,
                    new HudModel.Options(config.shownInOrder(), HudModel.Content.MOVES));
        }

        // One line per rebuild, not per frame.
        ZenteTraMod.logDebug(
                "HUD rebuilt: name [{}] types [{}] moves [{}]",
                describe(nameModel), describe(typesModel), describe(movesModel));
    }

    /** A compact rendering of a model for the debug log: panels, sections, rows and what they hold. */
    private static String describe(HudModel model) {
        if (model.isEmpty()) {
            return "nothing to draw";
        }
        StringBuilder out = new StringBuilder();
        for (HudModel.Panel panel : model.panels()) {
            if (out.length() > 0) {
                out.append(" | ");
            }
            // A panel label may be null. It is logged as "opponent".
            out.append(panel.label() == null ? "opponent" : panel.label()).append(": ");
            for (int i = 0; i < panel.sections().size(); i++) {
                HudModel.Section section = panel.sections().get(i);
                if (i > 0) {
                    out.append(", ");
                }
                // Only type rows are listed. Name and move sections show just their labels.
                out.append(section.label()).append(' ');
                for (HudModel.Row row : section.rows()) {
                    out.append(row.label()).append('=').append(row.types().size()).append(' ');
                }
            }
        }
        // The trim drops the space left after the last row.
        return out.toString().trim();
    }

    /** Forgets the sampled battle state and empties the models. */
    public static void clear() {
        // A stamp of 0 makes the next refresh sample immediately. Chart, sheet and config are
        // kept. Since the models are emptied here, a later null reading that skips the rebuild
        // still matches the emptied models.
        lastSampleAt = 0;
        lastView = null;
        lastMoves = List.of();
        MoveReader.clear();
        nameModel = HudModel.EMPTY;
        typesModel = HudModel.EMPTY;
        movesModel = HudModel.EMPTY;
    }
}
