package com.zentetra.battle;

import com.cobblemon.mod.common.battles.BattleType;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.battle.ActiveClientBattlePokemon;
import com.cobblemon.mod.common.client.battle.ClientBattle;
import com.cobblemon.mod.common.client.battle.ClientBattleSide;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_310;

/**
 * Bounding boxes of the battle health tiles of the Pokémon on the field, computed from Cobblemon's
 * own battle state: width, height and spacing by battle type, plus a per-player offset.
 */
public final class TileBounds {

	private TileBounds() {}

	/** An axis-aligned rectangle. */
	public record Rect(int x, int y, int width, int height) {
		public boolean contains(double mouseX, double mouseY) {
			// Half-open: the right and bottom edges are outside, e.g. x 0 and width 140 cover 0 ≤
			// mouseX < 140.
			return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
		}
	}

	/** The tile boxes of the side opposing the player, or of both sides when the player is only
	 *  watching. Empty outside a battle. */
	public static List<Rect> opponentTiles() {
		ClientBattle battle = CobblemonClient.INSTANCE.getBattle();
		if (battle == null) {
			return List.of();
		}
		class_310 mc = class_310.method_1551();
		if (mc.field_1724 == null) {
			return List.of();
		}
		ClientBattleSide side1 = battle.getSide1();
		ClientBattleSide side2 = battle.getSide2();
		UUID self = mc.field_1724.method_5667();
		boolean player1 = isActor(side1, self);
		boolean player2 = isActor(side2, self);

		List<Rect> tiles = new ArrayList<>();
		// Side 1 is laid out on the left and side 2 on the right; the flag passed must match.
		if (!player1 && !player2) {
			// Neither side is the local player: watching, so both sides count.
			addSide(tiles, battle, side1, true);
			addSide(tiles, battle, side2, false);
		} else if (player1) {
			addSide(tiles, battle, side2, false);
		} else {
			addSide(tiles, battle, side1, true);
		}
		return List.copyOf(tiles);
	}

	private static boolean isActor(ClientBattleSide side, UUID self) {
		return side.getActors().stream().anyMatch(actor -> self.equals(actor.getUuid()));
	}

	private static void addSide(List<Rect> tiles, ClientBattle battle, ClientBattleSide side, boolean left) {
		List<ActiveClientBattlePokemon> active = new ArrayList<>();
		side.getActiveClientBattlePokemon().forEach(active::add);
		for (int index = 0; index < active.size(); index++) {
			// The left side counts its tiles in slot order, the right side in reverse.
			int rank = left ? index : active.size() - index - 1;
			Rect rect = boundsOf(battle, active.get(index), left, rank);
			if (rect != null) {
				tiles.add(rect);
			}
		}
	}

	private static Rect boundsOf(ClientBattle battle, ActiveClientBattlePokemon active, boolean left, int rank) {
		if (active == null || active.getBattlePokemon() == null) {
			return null;
		}
		BattleType battleType = battle.getBattleFormat().getBattleType();
		int actorsPerSide = battleType.getActorsPerSide();
		// Any layout with more than one Pokémon per side uses the compact tiles, e.g. 2 actors × 1
		// slot or 1 actor × 2 slots.
		boolean doubles = (actorsPerSide * battleType.getSlotsPerActor()) > 1;
		int width = doubles ? 128 : 140;
		int height = doubles ? 28 : 40;
		int offset = playerNumberOffset(active);
		int spacing = doubles ? 30 : 40;
		// Doubles with 2 actors per side, rank 1 and offset 0: left y = 10 + 30 + 0 = 40, right y
		// = 10 + 30 + 10 = 50.
		int y = 10 + rank * spacing + (left ? offset : (actorsPerSide - 1) * 10 - offset);
		int x = Math.round(active.getXDisplacement());
		if (!left) {
			// The right side is mirrored: its displacement counts from the screen's right edge.
			x = class_310.method_1551().method_22683().method_4486() - x - width;
		}
		return new Rect(x, y, width, height);
	}

	/** Vertical offset from the player digit in {@code getActorShowdownId()}, so tiles of different
	 *  players on one side don't stack on each other. */
	private static int playerNumberOffset(ActiveClientBattlePokemon active) {
		String showdownId = active.getActorShowdownId();
		if (showdownId == null || showdownId.length() < 2) {
			return 0;
		}
		char playerNumberChar = showdownId.charAt(1);
		if (playerNumberChar < '0' || playerNumberChar > '9') {
			return 0;
		}
		int playerNumber = Character.digit(playerNumberChar, 10);
		// The second character is read as the player digit: 1 or 2 give 0, 3 or 4 give 10. A digit
		// of 0 gives -1 / 2 = 0 by integer division.
		return ((playerNumber - 1) / 2) * 10;
	}
}
