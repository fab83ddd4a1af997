package com.cobblemon.mod.common.api.moves;

import com.cobblemon.mod.common.api.moves.categories.DamageCategory;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_2561;
import net.minecraft.class_5250;

/** Stand-in for Cobblemon's MoveTemplate: a move's name, type, category and shown name. */
public record MoveTemplate(String name, String displayName, ElementalType elementalType, DamageCategory damageCategory) {

    /** The type the move has when {@code user} uses it; no move here changes type with its user. */
    public ElementalType getEffectiveElementalType(Pokemon user) {
        return elementalType;
    }

    public DamageCategory getDamageCategory() {
        return damageCategory;
    }

    public class_5250 getDisplayName() {
        return class_2561.method_43470(displayName);
    }
}
