package com.cobblemon.mod.common.api.types;

/** Stand-in for Cobblemon's ElementalType: a type, by its lowercase name. */
public record ElementalType(String name) {

    public String getName() {
        return name;
    }
}
