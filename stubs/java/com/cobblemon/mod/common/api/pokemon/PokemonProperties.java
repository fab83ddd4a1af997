package com.cobblemon.mod.common.api.pokemon;

import java.util.Set;

/** Stand-in for Cobblemon's PokemonProperties: here only the aspects, which pick the form. */
public record PokemonProperties(Set<String> aspects) {

    public Set<String> getAspects() {
        return aspects;
    }
}
