package com.cobblemon.mod.common.api.moves.categories;

/** Stand-in for Cobblemon's DamageCategory: physical, special or status. */
public record DamageCategory(String name) {
}
