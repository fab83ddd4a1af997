package com.zentetra.ui;

import com.zentetra.battle.BattleView;
import com.zentetra.battle.MoveInfo;
import com.zentetra.config.Multiplier;
import com.zentetra.type.EffectivenessChart;
import com.zentetra.type.IconSheet;
import com.zentetra.type.Type;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The immutable, render-ready form of the HUD: what to draw, already classified.
 *
 * <p>{@link #from} is the whole classifier; the renderer only reads this.
 */
public record HudModel(List<Panel> panels) {

    /**
     * Shared instance for "nothing to draw"; every path that builds no panel returns this same
     * object.
     */
    public static final HudModel EMPTY = new HudModel(List.of());

    private static final String NO_VALUE = "—";
    private static final int NAME_COLOR = 0xFFFFFFFF;
    private static final int DIM_COLOR = 0xFF808080;
    private static final int NEUTRAL_VALUE_COLOR = 0xFFB8BCC6;

    /** What the HUD shows. */
    public enum Content { NAME, TYPES, MOVES }

    /** The multipliers to show, in order, and which content to build. */
    public record Options(List<Multiplier> shown, Content content) {}

    /** One side of the battle. The label may be null. */
    public record Panel(String label, List<Section> sections) {}

    /** One opponent: its header types, plus its type rows or move rows. */
    public record Section(String label, List<Type> types, List<Row> rows, List<MoveRow> moves) {

        /**
         * For type and name sections, which never carry move rows.
         */
        public Section(String label, List<Type> types, List<Row> rows) {
            this(label, types, rows, List.of());
        }
    }

    /** One labelled line: the multiplier's colour and label, and the attacking types that reach it. */
    public record Row(double multiplier, String label, int color, List<Type> types) {}

    /**
     * One line of a move panel: the move's name and colour, its type icon, and the
     * multiplier text with its colour.
     *
     * <p>{@link #type} is only set when the sheet has a tile for it.
     */
    public record MoveRow(String name, int nameColor, Type type, String value, int valueColor) {}

    public boolean isEmpty() {
        return panels.isEmpty();
    }

    /** Builds the model — the one place classification happens. */
    public static HudModel from(BattleView view, List<MoveInfo> moves, EffectivenessChart chart,
                                IconSheet sheet, Options options) {
        Content content = options.content();
        // Nothing to build for the requested content.
        if (content == Content.MOVES && moves.isEmpty()) {
            return EMPTY;
        }
        // With no multipliers selected, every type section would come out empty and be dropped
        // anyway.
        if (content == Content.TYPES && options.shown().isEmpty()) {
            return EMPTY;
        }

        boolean showMoves = content == Content.MOVES;
        boolean showTypes = content == Content.TYPES;
        boolean showNames = content == Content.NAME;

        List<Panel> panels = new ArrayList<>();
        for (BattleView.Side side : view.sides()) {
            List<Section> sections = new ArrayList<>();
            for (BattleView.Target target : side.targets()) {
                // Only the requested content is computed; the rest stays empty.
                List<Row> rows = showTypes ? rowsFor(target.types(), chart, sheet, options.shown()) : List.of();
                List<MoveRow> moveRows = showMoves ? movesFor(target.types(), chart, sheet, moves) : List.of();
                // Only the NAME content fills the header types. A target whose types all lack an
                // icon therefore shows nothing and is dropped below.
                List<Type> named = showNames ? headerTypes(target, sheet) : List.of();
                // A target with nothing to show gets no section at all.
                if (named.isEmpty() && rows.isEmpty() && moveRows.isEmpty()) {
                    continue;
                }
                sections.add(new Section(target.label(), named, rows, moveRows));
            }
            if (!sections.isEmpty()) {
                panels.add(new Panel(side.label(), List.copyOf(sections)));
            }
        }
        // EMPTY rather than a new empty model, so every "nothing" result is the same instance.
        return panels.isEmpty() ? EMPTY : new HudModel(List.copyOf(panels));
    }

    /** The target's types, reduced to the ones the sheet can actually show. */
    private static List<Type> headerTypes(BattleView.Target target, IconSheet sheet) {
        // Keeps the order of the target's type set.
        return target.types().stream().filter(sheet::has).toList();
    }

    /**
     * Grades each move against the target's types.
     *
     * <p>A move that is not scoreable or not usable still gets a line, dimmed and with
     * no value.
     */
    private static List<MoveRow> movesFor(Set<Type> defenders, EffectivenessChart chart, IconSheet sheet,
                                          List<MoveInfo> moves) {
        List<MoveRow> rows = new ArrayList<>(moves.size());
        for (MoveInfo move : moves) {
            // The icon is null when the move has no type or the sheet has no tile for it. The row
            // is still emitted, just without an icon.
            Type icon = move.type() != null && sheet.has(move.type()) ? move.type() : null;
            if (move.scoreable() && move.usable()) {
                // The multiplier is taken against the target's whole type set at once, not per
                // type.
                double multiplier = chart.multiplier(move.type(), defenders);
                rows.add(new MoveRow(move.name(), NAME_COLOR, icon,
                        multiplierLabel(multiplier), multiplierColor(multiplier)));
            } else {
                rows.add(new MoveRow(move.name(), DIM_COLOR, icon, NO_VALUE, DIM_COLOR));
            }
        }
        return List.copyOf(rows);
    }

    /** The standard multiplier labels for the known values, plain numbers beyond. */
    private static String multiplierLabel(double multiplier) {
        // Known multipliers win over the plain-number fallback. If two known values fell within
        // the tolerance of each other, the first in declaration order would be used.
        for (Multiplier known : Multiplier.values()) {
            if (matches(multiplier, known.value())) {
                return known.label();
            }
        }
        // ×1 is not among the known multipliers.
        if (matches(multiplier, 1)) {
            return "×1";
        }
        // Anything else is printed as a number, without a trailing ".0".
        String plain = String.valueOf(multiplier);
        // For example, 1.5 prints as "×1.5" and 3.0 as "×3".
        return "×" + (plain.endsWith(".0") ? plain.substring(0, plain.length() - 2) : plain);
    }

    /** Same treatment for the colour: known values keep theirs, the rest go neutral. */
    private static int multiplierColor(double multiplier) {
        for (Multiplier known : Multiplier.values()) {
            if (matches(multiplier, known.value())) {
                return known.color();
            }
        }
        // Any value that is not a known multiplier, including ×1, gets the neutral colour.
        return NEUTRAL_VALUE_COLOR;
    }

    /** Compares multipliers with a small tolerance for double rounding. */
    private static boolean matches(double a, double b) {
        // For example, 0.2500001 matches 0.25 because the difference of 1e-7 is under 1e-6. 0.251
        // does not match.
        return Math.abs(a - b) < 1e-6;
    }

    /**
     * Buckets the attacking types by what they would do to the target, then keeps the
     * shown buckets in the player's order.
     */
    private static List<Row> rowsFor(Set<Type> defenders, EffectivenessChart chart, IconSheet sheet, List<Multiplier> shown) {
        double[] wanted = new double[shown.size()];
        for (int i = 0; i < shown.size(); i++) {
            // The wanted values stay in the player's order, one slot for each shown multiplier.
            wanted[i] = shown.get(i).value();
        }

        Map<Double, Set<Type>> buckets = chart.attackersByMultiplier(defenders, wanted);

        List<Row> rows = new ArrayList<>(shown.size());
        for (Multiplier multiplier : shown) {
            // The lookup is by the exact boxed value, not through the tolerance in matches. Every
            // shown value is expected to have a bucket here, empty or not.
            List<Type> types = buckets.get(multiplier.value()).stream()
                    .filter(sheet::has)
                    .toList();
            // Empty rows are left out.
            if (!types.isEmpty()) {
                // Only types with an icon count, so a bucket holding only icon-less types yields
                // no row.
                rows.add(new Row(multiplier.value(), multiplier.label(), multiplier.color(), types));
            }
        }
        return List.copyOf(rows);
    }

}
