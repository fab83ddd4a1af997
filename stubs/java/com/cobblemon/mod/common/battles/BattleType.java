package com.cobblemon.mod.common.battles;

/** Stand-in for Cobblemon's BattleType: how many actors a side has and how many slots each. */
public record BattleType(String name, int actorsPerSide, int slotsPerActor) {

    public static final BattleType SINGLES = new BattleType("singles", 1, 1);
    public static final BattleType DOUBLES = new BattleType("doubles", 1, 2);
    public static final BattleType MULTI = new BattleType("multi", 2, 1);

    public int getActorsPerSide() {
        return actorsPerSide;
    }

    public int getSlotsPerActor() {
        return slotsPerActor;
    }
}
