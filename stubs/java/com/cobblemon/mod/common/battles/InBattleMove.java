package com.cobblemon.mod.common.battles;

/** Stand-in for Cobblemon's InBattleMove: a move's id, its PP left and whether it is disabled. */
public record InBattleMove(String id, int pp, boolean disabled) {

    public String getId() {
        return id;
    }

    public int getPp() {
        return pp;
    }

    public boolean getDisabled() {
        return disabled;
    }
}
