package com.zentetra.battle;

import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.battle.ActiveClientBattlePokemon;
import com.cobblemon.mod.common.client.battle.ClientBattle;
import com.cobblemon.mod.common.client.battle.ClientBattleActor;
import com.cobblemon.mod.common.client.battle.ClientBattlePokemon;
import com.cobblemon.mod.common.client.battle.ClientBattleSide;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Species;
import com.zentetra.ZenteTraMod;
import com.zentetra.type.Type;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.class_310;
import net.minecraft.class_5250;

/**
 * Reads the Pokémon on the field of a Cobblemon battle from Cobblemon's own client battle state.
 *
 * <ul>
 *   <li><b>In a battle the player is in</b>, it shows the Pokémon on the side the player isn't on,
 *       as a single unlabelled side.</li>
 *   <li><b>In a watched battle between others</b>, it shows both sides, each labelled with its
 *       actors' names.</li>
 * </ul>
 *
 * <p>Types come off each battle Pokémon's resolved form.
 */
public final class BattleReader {

	private BattleReader() {}

	/** The battle to show, or {@code null} when there is no battle or nothing on the field to show. */
	public static BattleView read() {
		class_310 mc = class_310.method_1551();
		// Without a local player there is no UUID to tell the player's side from the foe side, so
		// nothing is shown.
		if (mc.field_1724 == null) {
			return null;
		}
		ClientBattle battle = CobblemonClient.INSTANCE.getBattle();
		if (battle == null) {
			return null;
		}
		ClientBattleSide side1 = battle.getSide1();
		ClientBattleSide side2 = battle.getSide2();
		UUID self = mc.field_1724.method_5667();

		// If the player's UUID were on both sides, side 1 counts as the player's and side 2 is
		// shown.
		boolean inSide1 = isActor(side1, self);
		boolean inSide2 = isActor(side2, self);

		if (inSide1 || inSide2) {
			// In a battle the player is in: show the foes on whichever side the player isn't on.
			List<BattleView.Target> targets = targetsOf(inSide1 ? side2 : side1);
			// A foe side with nothing scoreable on it gives null rather than an empty view.
			return targets.isEmpty() ? null : new BattleView(List.of(new BattleView.Side(null, targets)));
		}

		// Watching someone else's battle: both sides, grouped by side.
		List<BattleView.Side> sides = new ArrayList<>(2);
		addSide(sides, side1);
		addSide(sides, side2);
		// Sides with nothing to show are dropped, so a watched battle may give a single side; null
		// only when both are empty.
		return sides.isEmpty() ? null : new BattleView(List.copyOf(sides));
	}

	private static void addSide(List<BattleView.Side> sides, ClientBattleSide side) {
		List<BattleView.Target> targets = targetsOf(side);
		if (!targets.isEmpty()) {
			sides.add(new BattleView.Side(nameOf(side), targets));
		}
	}

	/** Whether the player is among this side's actors. */
	private static boolean isActor(ClientBattleSide side, UUID self) {
		return side.getActors().stream().anyMatch(actor -> self.equals(actor.getUuid()));
	}

	private static String nameOf(ClientBattleSide side) {
		// All actors of a side share one label, e.g. actors "A" and "B" give "A & B"; a side with
		// no actors gives "".
		return side.getActors().stream()
				.map(ClientBattleActor::getDisplayName)
				.map(class_5250::getString)
				.collect(Collectors.joining(" & "));
	}

	/**
	 * Every Pokémon a side currently has out. Empty slots are skipped; Pokémon whose types can't be
	 * resolved are skipped rather than scored.
	 */
	private static List<BattleView.Target> targetsOf(ClientBattleSide side) {
		List<BattleView.Target> targets = new ArrayList<>();
		for (ActiveClientBattlePokemon active : side.getActiveClientBattlePokemon()) {
			// A slot may be null or hold no Pokémon; both are skipped.
			ClientBattlePokemon battlePokemon = active == null ? null : active.getBattlePokemon();
			if (battlePokemon == null) {
				continue;
			}
			Set<Type> types = typesOf(battlePokemon);
			if (types.isEmpty()) {
				continue;
			}
			targets.add(new BattleView.Target(battlePokemon.getDisplayName().getString(), types));
		}
		return List.copyOf(targets);
	}

	private static Set<Type> typesOf(ClientBattlePokemon battlePokemon) {
		// An EnumSet drops a repeated type, so a form whose two types match yields one entry.
		// Iteration follows enum order, not primary then secondary.
		Set<Type> types = EnumSet.noneOf(Type.class);
		try {
			Species species = battlePokemon.getSpecies();
			if (species == null || battlePokemon.getProperties() == null) {
				return types;
			}
			// The form is chosen by the battle Pokémon's aspects, so alternate forms get their own
			// types.
			FormData form = species.getForm(battlePokemon.getProperties().getAspects());
			if (form == null) {
				return types;
			}
			addType(types, form.getPrimaryType() == null ? null : form.getPrimaryType().getName());
			addType(types, form.getSecondaryType() == null ? null : form.getSecondaryType().getName());
		} catch (RuntimeException ex) {
			ZenteTraMod.logDebug("Could not resolve types for a battle Pokemon", ex);
		}
		return types;
	}

	private static void addType(Set<Type> types, String cobblemonTypeName) {
		if (cobblemonTypeName == null) {
			return;
		}
		Type type = Type.fromName(cobblemonTypeName);
		if (type == null) {
			// A type the chart doesn't know: skip it.
			ZenteTraMod.logDebug("Unknown Cobblemon type '{}'", cobblemonTypeName);
			return;
		}
		types.add(type);
	}
}
