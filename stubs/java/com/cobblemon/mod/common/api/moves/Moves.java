/*
 * Templates are kept by lowercase name; any unknown name gives one shared dummy template.
 */
package com.cobblemon.mod.common.api.moves;

import com.cobblemon.mod.common.api.moves.categories.DamageCategories;
import com.cobblemon.mod.common.api.types.ElementalType;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Stand-in for Cobblemon's move registry: the templates by lowercase name, and a dummy for the rest. */
public final class Moves {

    private static final Map<String, MoveTemplate> TEMPLATES = new HashMap<>();
    private static final MoveTemplate DUMMY = new MoveTemplate("dummy", "Dummy",
            new ElementalType("normal"), DamageCategories.INSTANCE.getSTATUS());

    private Moves() {
    }

    public static void register(MoveTemplate template) {
        TEMPLATES.put(template.name().toLowerCase(Locale.ROOT), template);
    }

    public static MoveTemplate getByNameOrDummy(String name) {
        return TEMPLATES.getOrDefault(name.toLowerCase(Locale.ROOT), DUMMY);
    }
}
