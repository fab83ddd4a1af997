package com.cobblemon.mod.common.client.battle;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Cobblemon's ClientBattleSide: its actors, and the Pokémon they have out. */
public final class ClientBattleSide {

    private final List<ClientBattleActor> actors = new ArrayList<>();

    public List<ClientBattleActor> getActors() {
        return actors;
    }

    public List<ActiveClientBattlePokemon> getActiveClientBattlePokemon() {
        return actors.stream().flatMap(actor -> actor.getActivePokemon().stream()).toList();
    }
}
