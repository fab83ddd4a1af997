package com.cobblemon.mod.common.battles;

/** Stand-in for Cobblemon's BattleFormat: here only its battle type. */
public record BattleFormat(BattleType battleType) {

    public BattleType getBattleType() {
        return battleType;
    }
}
