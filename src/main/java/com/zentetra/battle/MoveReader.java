package com.zentetra.battle;

import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.moves.Moves;
import com.cobblemon.mod.common.api.moves.categories.DamageCategories;
import com.cobblemon.mod.common.battles.InBattleMove;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.battle.ActiveClientBattlePokemon;
import com.cobblemon.mod.common.client.battle.ClientBattle;
import com.cobblemon.mod.common.client.battle.ClientBattlePokemon;
import com.cobblemon.mod.common.client.battle.ClientBattleSide;
import com.cobblemon.mod.common.client.battle.SingleActionRequest;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.zentetra.ZenteTraMod;
import com.zentetra.type.Type;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Reads the moves of the player's own active Pokémon from the current move-select request, so the
 * HUD can show each move's effectiveness.
 */
public final class MoveReader {

	/** Last successful read, and the Pokémon it was read for. It is kept while that Pokémon is
	 *  still on the field and no request is pending. */
	private static List<MoveInfo> cached = List.of();
	/**
	 * Null means nothing is cached; stillOut then reports false and the cached list is never
	 * returned.
	 */
	private static UUID cachedFor = null;

	private MoveReader() {}

	/**
	 * The moves of the Pokémon the player is choosing for, in slot order, or the last read while that
	 * Pokémon is still out. Empty when there is no battle or the Pokémon has left the field.
	 */
	public static List<MoveInfo> currentMoves() {
		ClientBattle battle = CobblemonClient.INSTANCE.getBattle();
		if (battle == null) {
			// Leaving the battle wipes the cache so the next battle never starts with the old
			// moves.
			clear();
			return List.of();
		}
		try {
			SingleActionRequest request = battle.getFirstUnansweredRequest();
			// Only a request that carries a move set refreshes the cache; any other request falls
			// through to the cached list.
			if (request != null && request.getMoveSet() != null) {
				ClientBattlePokemon battlePokemon = request.getActivePokemon().getBattlePokemon();
				if (battlePokemon != null) {
					// cached and cachedFor are set together so the cached list always belongs to
					// the Pokémon stillOut checks.
					cached = read(request, battlePokemon);
					cachedFor = battlePokemon.getUuid();
					return cached;
				}
			}
			// Hold on to the last answer, but only while the Pokémon it was read for is still out.
			return stillOut(battle) ? cached : List.of();
		} catch (RuntimeException ex) {
			// Never let Cobblemon's battle state throw out into the frame.
			ZenteTraMod.logDebug("Could not read the player's battle moves", ex);
			// The cache is left as it was, so a later call can return it again once reading stops
			// failing.
			return List.of();
		}
	}

	/** Forgets the last answer. */
	public static void clear() {
		cached = List.of();
		cachedFor = null;
	}

	/** Whether the Pokémon we read moves for is still on the field, on either side. */
	private static boolean stillOut(ClientBattle battle) {
		if (cachedFor == null) {
			return false;
		}
		// Both sides are searched, so the check holds whichever side the player is on, or when
		// only watching.
		for (ClientBattleSide side : List.of(battle.getSide1(), battle.getSide2())) {
			for (ActiveClientBattlePokemon active : side.getActiveClientBattlePokemon()) {
				ClientBattlePokemon pokemon = active == null ? null : active.getBattlePokemon();
				if (pokemon != null && cachedFor.equals(pokemon.getUuid())) {
					return true;
				}
			}
		}
		return false;
	}

	private static List<MoveInfo> read(SingleActionRequest request, ClientBattlePokemon battlePokemon) {
		// The owning Pokémon, matched by UUID, lets moves whose type depends on their user resolve it.
		Pokemon owner = request.getActivePokemon().getActor().getPokemon().stream()
				.filter(pokemon -> pokemon.getUuid().equals(battlePokemon.getUuid()))
				.findFirst()
				.orElse(null);

		List<MoveInfo> moves = new ArrayList<>();
		for (InBattleMove move : request.getMoveSet().getMoves()) {
			moves.add(describe(move, owner));
		}
		return List.copyOf(moves);
	}

	private static MoveInfo describe(InBattleMove move, Pokemon owner) {
		MoveTemplate template = Moves.getByNameOrDummy(move.getId());
		// A type name the chart doesn't know gives a null type, making the move unscoreable.
		Type type = Type.fromName(template.getEffectiveElementalType(owner).getName());
		boolean damaging = !template.getDamageCategory().equals(DamageCategories.INSTANCE.getSTATUS());
		// A move needs at least 1 PP and must not be disabled to count as usable.
		boolean usable = !move.getDisabled() && move.getPp() > 0;
		return new MoveInfo(template.getDisplayName().getString(), type, damaging, usable);
	}
}
