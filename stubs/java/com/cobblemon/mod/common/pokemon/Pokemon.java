package com.cobblemon.mod.common.pokemon;

import java.util.UUID;

/** Stand-in for Cobblemon's Pokemon: a party member, known here by its UUID. */
public record Pokemon(UUID uuid) {

    public UUID getUuid() {
        return uuid;
    }
}
