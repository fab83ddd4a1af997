package com.zentetra.type;

import java.util.List;
import java.util.Map;

/**
 * The chart file as Gson reads it: the icon sheet's grid and cell order, and the matchups as
 * attacking type, then defending type, then multiplier. A pair not listed is x1.
 */
public final class ChartJson {

    public static final class Tiles {
        public int cols;
        public int rows;
        public int tile_w;
        public int tile_h;
    }

    public Tiles tiles;
    public List<String> order;
    public Map<String, Map<String, Double>> matchups;
}
