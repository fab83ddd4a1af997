/*
 * Holds only an identity, a name, a species and properties, all fixed when it is built.
 * Cobblemon's client Pokémon also tracks health and status.
 */
package com.cobblemon.mod.common.client.battle;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.UUID;

import net.minecraft.class_5250;

/** Stand-in for Cobblemon's ClientBattlePokemon: what the client knows of a Pokémon on the field. */
public final class ClientBattlePokemon {

    private final UUID uuid;
    private final class_5250 displayName;
    private final Species species;
    private final PokemonProperties properties;

    public ClientBattlePokemon(UUID uuid, class_5250 displayName, Species species, PokemonProperties properties) {
        this.uuid = uuid;
        this.displayName = displayName;
        this.species = species;
        this.properties = properties;
    }

    public UUID getUuid() {
        return uuid;
    }

    public class_5250 getDisplayName() {
        return displayName;
    }

    public Species getSpecies() {
        return species;
    }

    public PokemonProperties getProperties() {
        return properties;
    }
}
