/*
 * Plays the hosts' part for JobsTest. It starts the mod once, through ZenteTraFabric and a first
 * reload, and supplies clients, battles and frames, plus lookups over what a frame drew. Its state
 * is static and shared by every test: the mod stays started, RESOURCES counts listeners across the
 * whole run, and the battle and config are reset only when start runs again. The battle helpers
 * set the battle on CobblemonClient as they build it, so actors and Pokemon added afterwards
 * belong to the battle the next frame reads.
 */
package com.zentetra;

import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.moves.Moves;
import com.cobblemon.mod.common.api.moves.categories.DamageCategories;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.battles.BattleFormat;
import com.cobblemon.mod.common.battles.BattleType;
import com.cobblemon.mod.common.battles.InBattleMove;
import com.cobblemon.mod.common.battles.ShowdownMoveset;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.battle.ActiveClientBattlePokemon;
import com.cobblemon.mod.common.client.battle.ClientBattle;
import com.cobblemon.mod.common.client.battle.ClientBattleActor;
import com.cobblemon.mod.common.client.battle.ClientBattlePokemon;
import com.cobblemon.mod.common.client.battle.ClientBattleSide;
import com.cobblemon.mod.common.client.battle.SingleActionRequest;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.zentetra.config.CobConfig;
import com.zentetra.config.ConfigStore;
import com.zentetra.event.events.BattleScreenEvent;
import com.zentetra.event.events.ReloadEvent;
import com.zentetra.fabric.ZenteTraFabric;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1041;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3304;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_4013;
import net.minecraft.class_4185;
import net.minecraft.class_746;

/** The hosts' part for the tests: the mod started once as Fabric Loader would, and battles as Cobblemon holds them. */
public final class TestHost {

    /**
     * One UUID for every client's player and for the p1 actor in ownBattle and the hover test, so
     * the two match.
     */
    public static final UUID PLAYER = UUID.randomUUID();

    /** The client's resource manager, counting the listeners registered on it. */
    public static final class Resources extends class_3304 {
        /**
         * Starts at 0 and only rises; JobsTest expects 1 after three reloads.
         */
        public int registered;

        @Override
        public void method_14477(class_4013 listener) {
            registered++;
            // Still passes the listener on, so reloads run it.
            super.method_14477(listener);
        }
    }

    /**
     * One manager for the whole run, so the count covers every test.
     */
    public static final Resources RESOURCES = new Resources();

    /**
     * Read and set only inside the synchronized start.
     */
    private static boolean started;

    static {
        // Runs at class load, so the moves exist before any test builds a request naming them.
        var physical = DamageCategories.INSTANCE.getPHYSICAL();
        Moves.register(new MoveTemplate("thunderbolt", "Thunderbolt", new ElementalType("electric"), DamageCategories.INSTANCE.getSPECIAL()));
        Moves.register(new MoveTemplate("irontail", "Iron Tail", new ElementalType("steel"), physical));
        Moves.register(new MoveTemplate("growl", "Growl", new ElementalType("normal"), DamageCategories.INSTANCE.getSTATUS()));
        Moves.register(new MoveTemplate("quickattack", "Quick Attack", new ElementalType("normal"), physical));
    }

    private TestHost() {}

    /** Starts the mod once, reloads the resources, and gives each test default settings and no battle. */
    public static synchronized void start() {
        if (!started) {
            // Only the first call sets the game dir, starts the client entrypoint and reloads; the
            // entrypoint comes first so the reload finds the handlers on the bus.
            FabricLoader.getInstance().setGameDir(tempDir());
            new ZenteTraFabric().onInitializeClient();
            reload();
            started = true;
        }
        // Every call resets: a fresh 427x240 client, the default config saved, a Close to empty
        // the HUD left by an earlier test, and no battle.
        client(427, 240);
        ConfigStore.save(new CobConfig());
        ZenteTraMod.EVENT_BUS.post(new BattleScreenEvent.Close());
        CobblemonClient.INSTANCE.setBattle(null);
    }

    /** A reload, with the event the resource manager's mixin posts at its head. */
    public static void reload() {
        // ReloadEvent is posted before method_18232, as the mixin does at its head, so the
        // listener is registered before the reload runs.
        ZenteTraMod.EVENT_BUS.post(new ReloadEvent(RESOURCES));
        RESOURCES.method_18232();
    }

    public static Path tempDir() {
        try {
            // Each call makes a new directory under the system temp folder; nothing here deletes
            // it.
            return Files.createTempDirectory("zentetra");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class_310 client(int width, int height) {
        class_310 client = new class_310(new class_1041(width, height));
        client.field_1724 = new class_746(PLAYER);
        return client;
    }

    public static ClientBattle battle(BattleType type) {
        ClientBattle battle = new ClientBattle(new BattleFormat(type));
        // Replaces whatever battle was current.
        CobblemonClient.INSTANCE.setBattle(battle);
        return battle;
    }

    public static ClientBattleActor actor(ClientBattleSide side, String showdownId, String name, UUID uuid) {
        ClientBattleActor actor = new ClientBattleActor(showdownId, class_2561.method_43470(name), uuid);
        // Appended, so actors keep the order they were added in, as the "vs Red & Blue" heading
        // shows.
        side.getActors().add(actor);
        return actor;
    }

    public static ClientBattlePokemon pokemon(UUID uuid, String name, String... types) {
        // types[0] is required, so an empty array throws; a third type or later is ignored. The
        // name is used as given for the species, whereas Example lowercases it.
        ElementalType secondary = types.length > 1 ? new ElementalType(types[1]) : null;
        Species species = new Species(name, new FormData("normal", new ElementalType(types[0]), secondary, Set.of()), List.of());
        return new ClientBattlePokemon(uuid, class_2561.method_43470(name), species, new PokemonProperties(Set.of()));
    }

    public static ActiveClientBattlePokemon out(ClientBattleActor actor, float x, String name, String... types) {
        // x is the tile's horizontal position; every call uses a fresh random UUID.
        return new ActiveClientBattlePokemon(actor, pokemon(UUID.randomUUID(), name, types), x);
    }

    /** The player's Pikachu out against a wild Gyarados, choosing among four moves. */
    public static ClientBattle ownBattle(UUID pikachu) {
        ClientBattle battle = battle(BattleType.SINGLES);
        ClientBattleActor player = actor(battle.getSide1(), "p1", "Player", PLAYER);
        // The same pikachu UUID goes into the player's party and into the active Pokemon, so a
        // test can reuse it across battles.
        player.getPokemon().add(new Pokemon(pikachu));
        ActiveClientBattlePokemon active = new ActiveClientBattlePokemon(player, pokemon(pikachu, "Pikachu", "electric"), 10);
        out(actor(battle.getSide2(), "p2", "Wild Gyarados", UUID.randomUUID()), 10, "Gyarados", "water", "flying");
        // Four moves, with quickattack given 0 as its second value.
        battle.pendingActionRequests.add(new SingleActionRequest(active, new ShowdownMoveset(List.of(
                new InBattleMove("thunderbolt", 15, false), new InBattleMove("irontail", 15, false),
                new InBattleMove("growl", 40, false), new InBattleMove("quickattack", 0, false)))));
        return battle;
    }

    /** One frame of the battle screen, with the event its mixin posts after rendering. */
    public static class_332 frame(int mouseX, int mouseY) {
        // A fresh class_332 per call, so drawn holds only this frame.
        class_332 graphics = new class_332();
        ZenteTraMod.EVENT_BUS.post(new BattleScreenEvent.Open(graphics, mouseX, mouseY));
        return graphics;
    }

    public static List<String> texts(class_332 graphics) {
        // Text entries only, in draw order; icons are skipped.
        return graphics.drawn.stream().filter(d -> d.text() != null).map(class_332.Drawn::text).toList();
    }

    public static class_332.Drawn find(class_332 graphics, String text) {
        // Returns the first exact text match and throws NoSuchElementException if there is none.
        return graphics.drawn.stream().filter(d -> text.equals(d.text())).findFirst().orElseThrow();
    }

    /** What is drawn on the line of the first {@code text}, left to right: texts, and icons as "icon u". */
    public static List<String> row(class_332 graphics, String text) {
        int y = find(graphics, text).y();
        // Entries within 3 pixels of the found y count as one line and are sorted by x; for
        // Thunderbolt this gives ["Thunderbolt", "icon 36", "×4"].
        return graphics.drawn.stream().filter(d -> Math.abs(d.y() - y) <= 3)
                .sorted(Comparator.comparingInt(class_332.Drawn::x))
                .map(d -> d.text() != null ? d.text() : "icon " + d.u()).toList();
    }

    /** Clicks just inside the top-left corner of the button whose label starts with {@code label}. */
    public static void click(class_437 screen, String label) {
        class_4185 button = button(screen, label);
        // One pixel inside the top-left corner, not the middle point that Example clicks.
        screen.method_25402(button.method_46426() + 1, button.method_46427() + 1, 0);
    }

    public static class_4185 button(class_437 screen, String label) {
        // Prefix match, first in children() order; throws if no label matches.
        return screen.children().stream().filter(b -> b.method_25369().getString().startsWith(label))
                .findFirst().orElseThrow();
    }
}
