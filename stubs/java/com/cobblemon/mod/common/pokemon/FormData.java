package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.types.ElementalType;

import java.util.Set;

/** Stand-in for Cobblemon's FormData: a form's types and the aspects that select it. */
public record FormData(String name, ElementalType primaryType, ElementalType secondaryType, Set<String> aspects) {

    public ElementalType getPrimaryType() {
        return primaryType;
    }

    /** Null for a single-typed form. */
    public ElementalType getSecondaryType() {
        return secondaryType;
    }
}
