package com.zentetra.type;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The type icon sheet, described entirely by config.
 *
 * <p>The {@code tiles} and {@code order} blocks give the spritesheet's grid and
 * which type sits in each cell.
 *
 * <p>The sheet is held as a small immutable value, and the live one is swapped
 * atomically by publishing a new instance, so no reader ever sees a sheet that
 * is only half built.
 */
public final class IconSheet {

    /** Where one type sits in the sheet, in pixels. */
    public record Pos(int u, int v) {}

    /** A parsed sheet plus anything that did not make sense while reading it. */
    public record Parsed(IconSheet sheet, List<String> warnings) {}

    /**
     * The fallback sheet, an 18x1 grid of 12px tiles, used until another sheet
     * is published. Zero positions means every icon misses, which keeps the
     * HUD honest rather than drawing the wrong icon.
     */
    public static final IconSheet DEFAULT = new IconSheet(18, 1, 12, 12, new EnumMap<>(Type.class));

    /**
     * Volatile so a sheet published on one thread is seen by readers on others. A reader always
     * gets either DEFAULT or a fully constructed sheet, never a mix.
     */
    private static volatile IconSheet active = DEFAULT;

    private final int cols;
    private final int rows;
    private final int tileW;
    private final int tileH;
    private final Map<Type, Pos> positions;

    private IconSheet(int cols, int rows, int tileW, int tileH, Map<Type, Pos> positions) {
        this.cols = cols;
        this.rows = rows;
        this.tileW = tileW;
        this.tileH = tileH;
        // The map is kept as passed, not copied. Both callers in this class pass a fresh EnumMap
        // that nothing else holds, which is what keeps the sheet unchanging.
        this.positions = positions;
    }

    /** The sheet icons are drawn from right now. Safe from any thread. */
    public static IconSheet current() {
        return active;
    }

    /** Publishes a new sheet. The switch is a single volatile write. */
    public static void publish(IconSheet sheet) {
        active = sheet;
    }

    /** The position of {@code type} in the sheet, or null if it has no slot. */
    public Pos pos(Type type) {
        return positions.get(type);
    }

    /** Whether {@code type} occupies a slot in this sheet. */
    public boolean has(Type type) {
        return positions.containsKey(type);
    }

    public int tileW() {
        return tileW;
    }

    public int tileH() {
        return tileH;
    }

    public int sheetW() {
        return cols * tileW;
    }

    public int sheetH() {
        return rows * tileH;
    }

    /**
     * Reads {@code tiles} and {@code order}. Missing or non-positive grid values
     * fall back to {@link #DEFAULT}'s. A type in {@code order} that this mod does
     * not know is recorded as a warning rather than thrown: one renamed icon must
     * not take the whole HUD down. Null and {@code "???"} entries are skipped.
     */
    public static Parsed from(ChartJson.Tiles tiles, List<String> order) {
        List<String> warnings = new ArrayList<>();
        // Each grid value falls back on its own. This keeps cols above zero, which the modulo and
        // division in the loop below depend on.
        int cols = tiles != null && tiles.cols > 0 ? tiles.cols : DEFAULT.cols;
        int rows = tiles != null && tiles.rows > 0 ? tiles.rows : DEFAULT.rows;
        int tileW = tiles != null && tiles.tile_w > 0 ? tiles.tile_w : DEFAULT.tileW;
        int tileH = tiles != null && tiles.tile_h > 0 ? tiles.tile_h : DEFAULT.tileH;

        Map<Type, Pos> positions = new EnumMap<>(Type.class);
        if (order != null) {
            for (int i = 0; i < order.size(); i++) {
                String name = order.get(i);
                // A skipped entry still uses up its index, so it leaves an empty cell rather than
                // shifting every later type one cell back.
                if (name == null || "???".equals(name)) {
                    continue;
                }
                Type type = Type.fromName(name);
                if (type == null) {
                    warnings.add("Unknown type in sheet order: " + name);
                    continue;
                }
                // Cells are numbered row by row. With 18 columns of 12px tiles, index 20 lands at
                // u = 2 * 12 = 24, v = 1 * 12 = 12. A type listed twice keeps its last cell.
                positions.put(type, new Pos((i % cols) * tileW, (i / cols) * tileH));
            }
        }
        return new Parsed(new IconSheet(cols, rows, tileW, tileH, positions), warnings);
    }
}
