/*
 * Builds client battles through TestHost and checks what the battle readers derive from them:
 * opponent tile bounds by battle type, the player's current moves and how long they last, and
 * which side is read as the foe. The readers take no battle argument, so each assertion reads the
 * battle built just before it.
 */
package com.zentetra.battle;

import static com.zentetra.TestHost.actor;
import static com.zentetra.TestHost.out;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.battles.BattleType;
import com.cobblemon.mod.common.client.battle.ClientBattle;
import com.zentetra.TestHost;
import com.zentetra.type.Type;

import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BattleRulesTest {

    @BeforeEach
    void start() {
        TestHost.start();
    }

    @Test
    void tilesBySizeSideOrderAndPlayerNumber() {
        ClientBattle singles = TestHost.battle(BattleType.SINGLES);
        actor(singles.getSide1(), "p1", "Player", TestHost.PLAYER);
        out(actor(singles.getSide2(), "p2", "Wild", UUID.randomUUID()), 10, "Gyarados", "water");
        // One foe slot given 10 yields a single 140×40 tile ending at 277 + 140 = 417.
        assertEquals(List.of(new TileBounds.Rect(277, 10, 140, 40)), TileBounds.opponentTiles());

        ClientBattle doubles = TestHost.battle(BattleType.DOUBLES);
        actor(doubles.getSide1(), "p1", "Player", TestHost.PLAYER);
        var foe = actor(doubles.getSide2(), "p2", "Foe", UUID.randomUUID());
        out(foe, 140, "Onix", "rock");
        out(foe, 10, "Geodude", "rock");
        // Tiles come back in the order the slots were added; the slot given 140 sits 130 px left
        // of and 30 px below the one given 10, and the right tile again ends at 417.
        assertEquals(List.of(new TileBounds.Rect(159, 40, 128, 28), new TileBounds.Rect(289, 10, 128, 28)),
                TileBounds.opponentTiles());

        ClientBattle multi = TestHost.battle(BattleType.MULTI);
        for (String id : List.of("p1", "p3")) {
            out(actor(multi.getSide1(), id, id, UUID.randomUUID()), 10, "Onix", "rock");
            // Adding 1 to the digit of p1 and p3 names the side-two actors p2 and p4, and no actor
            // here carries the player's UUID.
            out(actor(multi.getSide2(), "p" + (char) (id.charAt(1) + 1), id, UUID.randomUUID()), 10, "Onix", "rock");
        }
        assertEquals(List.of(10, 50, 50, 10), TileBounds.opponentTiles().stream().map(TileBounds.Rect::y).toList());
    }

    @Test
    void movesAreKeptWhileTheirPokemonIsOutAndDroppedWhenItLeaves() {
        UUID pikachu = UUID.randomUUID();
        ClientBattle battle = TestHost.ownBattle(pikachu);
        List<MoveInfo> moves = MoveReader.currentMoves();
        assertEquals(List.of("Thunderbolt", "Iron Tail", "Growl", "Quick Attack"), moves.stream().map(MoveInfo::name).toList());
        assertEquals(List.of(true, true, false, true), moves.stream().map(MoveInfo::damaging).toList());
        assertEquals(List.of(true, true, true, false), moves.stream().map(MoveInfo::usable).toList());

        // Removing the request marks it answered; the moves read before must still come back while
        // the same Pokémon stays in that slot.
        var active = battle.pendingActionRequests.remove(0).getActivePokemon();
        assertEquals(moves, MoveReader.currentMoves());
        active.setBattlePokemon(TestHost.pokemon(UUID.randomUUID(), "Raichu", "electric"));
        assertTrue(MoveReader.currentMoves().isEmpty());
    }

    @Test
    void playerOnSideTwoSeesSideOneAndAnEmptyFoeSideShowsNothing() {
        ClientBattle battle = TestHost.battle(BattleType.SINGLES);
        out(actor(battle.getSide1(), "p1", "Brock", UUID.randomUUID()), 10, "Onix", "rock", "ground");
        actor(battle.getSide2(), "p2", "Player", TestHost.PLAYER);
        // With the player on side 2, side 1 is the foe, read as one Side holding Onix with both
        // its types.
        assertEquals(new BattleView(List.of(new BattleView.Side(null,
                List.of(new BattleView.Target("Onix", EnumSet.of(Type.ROCK, Type.GROUND)))))), BattleReader.read());

        ClientBattle empty = TestHost.battle(BattleType.SINGLES);
        out(actor(empty.getSide1(), "p1", "Player", TestHost.PLAYER), 10, "Pikachu", "electric");
        actor(empty.getSide2(), "p2", "Foe", UUID.randomUUID());
        // A foe side whose actor has no Pokémon out yields null, not a view with an empty side.
        assertNull(BattleReader.read());
    }
}
