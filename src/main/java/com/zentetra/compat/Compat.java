package com.zentetra.compat;

import com.zentetra.ZenteTraMod;

/**
 * What the mod adapts to when another mod is loaded beside it.
 */
public final class Compat {

    public static final String EXTENDED_BATTLES = "gravels_extended_battles";

    private static volatile boolean extendedBattles = false;

    private Compat() {}

    public static void init(boolean extendedBattlesLoaded) {
        extendedBattles = extendedBattlesLoaded;
    }

    /** The namespace the type sheet texture is resolved in: that mod's own while it is loaded. */
    public static String namespace() {
        return extendedBattles ? EXTENDED_BATTLES : ZenteTraMod.MOD_ID;
    }
}
