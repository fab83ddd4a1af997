package com.zentetra.battle;

import com.zentetra.type.Type;

/**
 * One move from the player's battle menu. {@code damaging} is false for status moves, which have
 * no type matchup to score. {@code usable} is false for moves that are disabled or out of PP.
 *
 * <p>{@code type} is {@code null} for a move whose type the chart doesn't know. Such a move can be
 * shown but not scored.
 */
public record MoveInfo(String name, Type type, boolean damaging, boolean usable) {

	/** Whether the move has a type matchup to score. */
	public boolean scoreable() {
		// Usability plays no part here, so a disabled or out-of-PP damaging move is still scored.
		return damaging && type != null;
	}
}
