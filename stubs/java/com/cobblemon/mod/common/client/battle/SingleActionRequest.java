package com.cobblemon.mod.common.client.battle;

import com.cobblemon.mod.common.battles.ShowdownMoveset;

/** Stand-in for Cobblemon's SingleActionRequest: a choice asked of the player for one of its slots. */
public final class SingleActionRequest {

    private final ActiveClientBattlePokemon activePokemon;
    private final ShowdownMoveset moveSet;

    /** {@code moveSet} is null for a request that is not a move choice. */
    public SingleActionRequest(ActiveClientBattlePokemon activePokemon, ShowdownMoveset moveSet) {
        this.activePokemon = activePokemon;
        this.moveSet = moveSet;
    }

    public ActiveClientBattlePokemon getActivePokemon() {
        return activePokemon;
    }

    public ShowdownMoveset getMoveSet() {
        return moveSet;
    }
}
