package com.cobblemon.mod.common.battles;

import java.util.List;

/** Stand-in for Cobblemon's ShowdownMoveset: the moves offered in a move choice, in slot order. */
public record ShowdownMoveset(List<InBattleMove> moves) {

    public List<InBattleMove> getMoves() {
        return moves;
    }
}
