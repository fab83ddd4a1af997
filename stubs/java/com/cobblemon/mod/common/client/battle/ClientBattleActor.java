/*
 * Fields are fixed at construction; both lists are live, filled by callers, and new active slots
 * add themselves.
 */
package com.cobblemon.mod.common.client.battle;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_5250;

/**
 * Stand-in for Cobblemon's ClientBattleActor: a trainer or wild Pokémon on a side, its field slots
 * and, for the player, its party.
 */
public final class ClientBattleActor {

    private final String showdownId;
    private final class_5250 displayName;
    private final UUID uuid;
    private final List<Pokemon> pokemon = new ArrayList<>();
    private final List<ActiveClientBattlePokemon> activePokemon = new ArrayList<>();

    public ClientBattleActor(String showdownId, class_5250 displayName, UUID uuid) {
        this.showdownId = showdownId;
        this.displayName = displayName;
        this.uuid = uuid;
    }

    public String getShowdownId() {
        return showdownId;
    }

    public class_5250 getDisplayName() {
        return displayName;
    }

    public UUID getUuid() {
        return uuid;
    }

    public List<Pokemon> getPokemon() {
        return pokemon;
    }

    public List<ActiveClientBattlePokemon> getActivePokemon() {
        return activePokemon;
    }
}
