/*
 * Exercises the mod end to end. TestHost starts it once, as the loader would. Each test then
 * drives it only through bus posts, the config file and the screens, and checks what lands in
 * class_332's drawn list or in the saved zentetra.json. State such as the current chart, the
 * config and the battle is static and carries over between tests, which is why each test begins
 * with TestHost.start and some restore what they changed.
 */
package com.zentetra;

import static com.zentetra.TestHost.click;
import static com.zentetra.TestHost.find;
import static com.zentetra.TestHost.frame;
import static com.zentetra.TestHost.row;
import static com.zentetra.TestHost.texts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.battles.BattleType;
import com.cobblemon.mod.common.client.battle.ClientBattle;
import com.cobblemon.mod.common.client.battle.ClientBattleActor;
import com.google.gson.Gson;
import com.zentetra.compat.Compat;
import com.zentetra.config.CobConfig;
import com.zentetra.config.ConfigStore;
import com.zentetra.config.Multiplier;
import com.zentetra.config.PanelId;
import com.zentetra.config.PanelPlacement;
import com.zentetra.event.events.BattleScreenEvent;
import com.zentetra.fabric.ModMenuIntegration;
import com.zentetra.type.EffectivenessChart;
import com.zentetra.type.IconSheet;
import com.zentetra.type.Type;
import com.zentetra.ui.HudState;
import com.zentetra.ui.screen.ConfigScreen;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_2561;

/** One test for each job in JOBS.md, through the mod as its hosts join it. */
class JobsTest {

    /**
     * Gives every test default settings, a 427x240 client and no battle, whatever the previous
     * test left.
     */
    @BeforeEach
    void start() {
        TestHost.start();
    }

    /**
     * Reads the file itself rather than ConfigStore's copy, so the check covers what was actually
     * written.
     */
    private static CobConfig saved(Path configDir) throws Exception {
        return new Gson().fromJson(Files.readString(configDir.resolve("zentetra.json")), CobConfig.class);
    }

    @Test
    void clientStartJoinsTheHandlersToTheBus() {
        // Resetting to NEUTRAL first lets assertNotSame prove that the reload below published a
        // new chart.
        EffectivenessChart.publish(EffectivenessChart.NEUTRAL);
        TestHost.reload();
        assertNotSame(EffectivenessChart.NEUTRAL, EffectivenessChart.current());
        TestHost.ownBattle(UUID.randomUUID());
        // Gyarados being drawn shows the Open handler is on the bus and found the battle.
        assertTrue(texts(frame(0, 0)).contains("Gyarados"));
    }

    @Test
    void configFileIsWrittenLoadedAndSanitised() throws Exception {
        Path dir = TestHost.tempDir();
        ConfigStore.init(dir);
        // With no file, init writes the defaults; configs are compared as JSON, so no equals
        // method is needed.
        assertEquals(new Gson().toJson(new CobConfig()), new Gson().toJson(saved(dir)));

        // Bad values on purpose: a negative offset, a duplicate and a null in shown, and attachXTo
        // set to NAME on the moves panel.
        Files.writeString(dir.resolve("zentetra.json"), """
                {"movesPanel": {"enabled": false, "offsetX": -5, "attachXTo": "NAME"},
                 "shown": ["X_HALF", "X4", "X_HALF", null]}""");
        ConfigStore.init(dir);
        CobConfig loaded = ConfigStore.get();
        // The duplicate and the null are dropped, and X4 comes before X_HALF even though the file
        // lists X_HALF first.
        assertEquals(List.of(Multiplier.X4, Multiplier.X_HALF), loaded.shown);
        assertFalse(loaded.movesPanel.enabled);
        // The offset of -5 becomes 0.
        assertEquals(0, loaded.movesPanel.offsetX);
        assertNull(loaded.movesPanel.attachXTo);
        // The types panel is absent from the file, so it keeps its default attachment to NAME.
        assertEquals(PanelId.NAME, loaded.typesPanel.attachXTo);

        // Unparsable JSON falls back to the defaults.
        Files.writeString(dir.resolve("zentetra.json"), "{ not json");
        ConfigStore.init(dir);
        assertEquals(new Gson().toJson(new CobConfig()), new Gson().toJson(ConfigStore.get()));
    }

    @Test
    void reloadPublishesTheChartAndSheetAndRegistersOnce() {
        TestHost.reload();
        TestHost.reload();
        // start has already reloaded once, so three reloads in all still leave one listener.
        assertEquals(1, TestHost.RESOURCES.registered);
        EffectivenessChart chart = EffectivenessChart.current();
        // Each value is a product over the defender's types: two x2 entries give 4.0, and a single
        // x0 gives 0.0.
        assertEquals(4.0, chart.multiplier(Type.ROCK, EnumSet.of(Type.FIRE, Type.FLYING)));
        assertEquals(0.0, chart.multiplier(Type.GROUND, EnumSet.of(Type.FLYING)));
        for (Type type : Type.values()) {
            assertTrue(IconSheet.current().has(type), type.name());
        }

        // The namespace is fixed at reload time: the flag is off again before the frame, yet the
        // texture still uses the extended battles namespace.
        Compat.init(true);
        TestHost.reload();
        Compat.init(false);
        TestHost.ownBattle(UUID.randomUUID());
        class_332 g = frame(0, 0);
        assertEquals("gravels_extended_battles", g.drawn.stream().filter(d -> d.texture() != null).findFirst().orElseThrow().texture().namespace());
        // Reloading with the flag off restores the mod's own namespace for later tests.
        TestHost.reload();
    }

    @Test
    void ownBattleDrawsTheThreePanels() {
        TestHost.ownBattle(UUID.randomUUID());
        class_332 g = frame(0, 0);
        // Each row lists its label and then its icons by u offset; Gyarados has one icon per type.
        assertEquals(List.of("Gyarados", "icon 24", "icon 108"), row(g, "Gyarados"));
        // Thunderbolt's icon 36 also heads the ×4 row, matching Thunderbolt's own ×4.
        assertEquals(List.of("×4", "icon 36"), row(g, "×4"));
        assertEquals(List.of("×2", "icon 144"), row(g, "×2"));
        assertEquals(List.of("Thunderbolt", "icon 36", "×4"), row(g, "Thunderbolt"));
        assertEquals(List.of("Iron Tail", "icon 192", "×0.5"), row(g, "Iron Tail"));
        // Growl and Quick Attack show "—" where a multiplier would be.
        assertEquals(List.of("Growl", "icon 0", "—"), row(g, "Growl"));
        assertEquals(List.of("Quick Attack", "icon 0", "—"), row(g, "Quick Attack"));
        // Quick Attack, the move given 0 in ownBattle, is drawn in grey.
        assertEquals(0xFF808080, find(g, "Quick Attack").color());
    }

    @Test
    void watchedBattleHeadsEachSideWithItsActors() {
        // No actor has the player's UUID, so this is a watched battle; the two actors on one side
        // share the heading "vs Red & Blue".
        ClientBattle battle = TestHost.battle(BattleType.MULTI);
        TestHost.out(TestHost.actor(battle.getSide1(), "p1", "Red", UUID.randomUUID()), 10, "Onix", "rock", "ground");
        TestHost.out(TestHost.actor(battle.getSide1(), "p3", "Blue", UUID.randomUUID()), 10, "Pidgey", "normal", "flying");
        TestHost.out(TestHost.actor(battle.getSide2(), "p2", "Green", UUID.randomUUID()), 10, "Vulpix", "fire");
        List<String> texts = texts(frame(0, 0));
        assertTrue(texts.containsAll(List.of("vs Red & Blue", "Onix", "Pidgey", "vs Green", "Vulpix")), texts.toString());
    }

    @Test
    void hoverOnlyDrawsOverAFoeTileOrWhenNoTileIsUsable() {
        CobConfig config = new CobConfig();
        config.hoverOnly = true;
        ConfigStore.save(config);
        TestHost.ownBattle(UUID.randomUUID());
        // With hoverOnly on, nothing is drawn while the pointer is away from every tile.
        assertTrue(frame(0, 0).drawn.isEmpty());
        assertTrue(frame(20, 20).drawn.isEmpty()); // over the player's own tile, on the left
        // (300, 20) lies over the foe's tile on the right.
        assertFalse(frame(300, 20).drawn.isEmpty());

        ClientBattle offScreen = TestHost.battle(BattleType.SINGLES);
        TestHost.actor(offScreen.getSide1(), "p1", "Player", TestHost.PLAYER);
        // A foe tile at x 1000 is off a 427-wide screen; with no tile usable, the HUD draws even
        // with the pointer away from every tile.
        TestHost.out(TestHost.actor(offScreen.getSide2(), "p2", "Wild", UUID.randomUUID()), 1000, "Gyarados", "water");
        assertFalse(frame(0, 0).drawn.isEmpty());
    }

    @Test
    void closingClearsTheHudAndTheMoves() {
        UUID pikachu = UUID.randomUUID();
        TestHost.ownBattle(pikachu);
        assertTrue(texts(frame(0, 0)).contains("Thunderbolt"));
        ZenteTraMod.EVENT_BUS.post(new BattleScreenEvent.Close());
        // Close empties all three models at once.
        assertTrue(HudState.nameModel().isEmpty() && HudState.typesModel().isEmpty() && HudState.movesModel().isEmpty());

        // The same Pikachu but no pending request: the moves vanish while the foe is still drawn,
        // so the moves come from the request and not from the earlier battle.
        TestHost.ownBattle(pikachu).pendingActionRequests.clear();
        List<String> texts = texts(frame(0, 0));
        assertTrue(texts.contains("Gyarados"));
        assertFalse(texts.contains("Thunderbolt"));
    }

    @Test
    void configScreenTogglesResetsAndSaves() throws Exception {
        Path dir = TestHost.tempDir();
        ConfigStore.init(dir);
        class_310 client = TestHost.client(427, 240);
        class_437 parent = new class_437(class_2561.method_43470("parent")) {};
        class_437 screen = new ModMenuIntegration().getModConfigScreenFactory().create(parent);
        client.method_1507(screen);
        class_332 g = new class_332();
        screen.method_25394(g, 0, 0, 0);
        // The title sits at y 8 on a 240-high client.
        assertEquals(8, find(g, "Type Effectiveness HUD").y());

        click(screen, "Moves panel");
        assertEquals("Moves panel: OFF", TestHost.button(screen, "Moves panel").method_25369().getString());
        // Toggling ×0.5 and then pressing Reset shows that Reset restores every toggle, not only
        // the last one changed.
        click(screen, "×0.5");
        click(screen, "Reset");
        assertEquals("Moves panel: ON", TestHost.button(screen, "Moves panel").method_25369().getString());
        assertEquals("×0.5: OFF", TestHost.button(screen, "×0.5").method_25369().getString());

        click(screen, "Moves panel");
        click(screen, "Done");
        // Done hands the client back to the parent screen and writes the file.
        assertSame(parent, client.field_1755);
        assertFalse(saved(dir).movesPanel.enabled);

        TestHost.client(427, 300).method_1507(screen);
        g = new class_332();
        screen.method_25394(g, 0, 0, 0);
        // On a 300-high client the same screen puts the title at 16.
        assertEquals(16, find(g, "Type Effectiveness HUD").y());
    }

    @Test
    void positionScreenDragsReanchorsAttachesAndSaves() throws Exception {
        Path dir = TestHost.tempDir();
        ConfigStore.init(dir);
        class_310 client = TestHost.client(427, 240);
        ConfigScreen config = new ConfigScreen(null);
        client.method_1507(config);
        // This button replaces the config screen with the position screen, which is read back from
        // field_1755.
        click(config, "Move panels");
        class_437 screen = client.field_1755;
        class_332 before = new class_332();
        screen.method_25394(before, 0, 0, 0);
        // Rock Slide is one of the rows the position screen draws; the drag starts one pixel
        // inside it.
        class_332.Drawn grab = find(before, "Rock Slide");

        screen.method_25402(grab.x() + 1, grab.y() + 1, 0);
        // The pointer goes down inside the text, moves 250 to the left with a delta of -250, and
        // comes up there.
        screen.method_25403(grab.x() - 249, grab.y() + 1, 0, -250, 0);
        screen.method_25406(grab.x() - 249, grab.y() + 1, 0);
        class_332 after = new class_332();
        screen.method_25394(after, 0, 0, 0);
        // The panel follows the drag exactly in x and stays put in y.
        assertEquals(grab.x() - 250, find(after, "Rock Slide").x());
        assertEquals(grab.y(), find(after, "Rock Slide").y());

        // Closing the position screen returns to ConfigScreen and saves.
        screen.method_25419();
        assertInstanceOf(ConfigScreen.class, client.field_1755);
        PanelPlacement moves = saved(dir).movesPanel;
        // Dragged into the left half, the panel is anchored on the left, its Y is linked AFTER the
        // TYPES panel, and attachX is cleared.
        assertFalse(moves.anchor.isRight());
        assertEquals(PanelId.TYPES, moves.attachYTo);
        assertEquals(PanelPlacement.EdgeLink.AFTER, moves.attachY);
        assertNull(moves.attachX);
    }
}
