package com.zentetra.battle;

import com.zentetra.type.Type;

import java.util.List;
import java.util.Set;

/**
 * The Pokémon visible on the field of a battle, grouped by side, each side holding every Pokémon
 * it has out.
 *
 * <p>In a battle the player is in this is a single side of foes; in a watched battle it is the
 * sides of the field.
 */
public record BattleView(List<Side> sides) {

	/** The Pokémon one side currently has out. */
	public record Side(String label, List<Target> targets) {
	}

	/** A Pokémon on the field: a name and its types. */
	public record Target(String label, Set<Type> types) {
	}

	/**
	 * True only when there are no sides; a side holding no targets still counts as a side.
	 */
	public boolean isEmpty() {
		return sides.isEmpty();
	}
}
