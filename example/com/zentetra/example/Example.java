/*
 * Drives the mod through one session from a command line, with the game folder as args[0]. The
 * client and Mod Menu entrypoints are built by reflection from the class names fabric.mod.json
 * lists, and the client one is initialised before anything is posted on ZenteTraMod.EVENT_BUS. It
 * then runs a resource reload with ReloadEvent posted ahead of method_18232. It registers four
 * moves and sets a singles battle of Pikachu against Gyarados, with a pending move choice, as
 * Cobblemon's current battle, then posts three Open frames and a Close. Finally it opens the
 * config screen, clicks two of its buttons and prints the zentetra.json they write.
 */
package com.zentetra.example;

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
import com.cobblemon.mod.common.client.battle.SingleActionRequest;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;
import com.zentetra.ZenteTraMod;
import com.zentetra.event.events.BattleScreenEvent;
import com.zentetra.event.events.ReloadEvent;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1041;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3304;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_4185;
import net.minecraft.class_746;

/**
 * Starts the mod the way its hosts do, on the stand-ins in stubs/: Fabric Loader calls the
 * entrypoints, Minecraft reloads its resources and renders a battle screen, Cobblemon holds one
 * battle, and Mod Menu opens the config screen. The game folder is the first argument.
 */
public final class Example {

    /**
     * With no argument, args[0] throws ArrayIndexOutOfBoundsException before anything starts.
     */
    public static void main(String[] args) throws Exception {
        // Fabric Loader: the entrypoints that fabric.mod.json names.
        FabricLoader.getInstance().setGameDir(Path.of(args[0]));
        JsonObject entrypoints;
        // If fabric.mod.json is not on the classpath the stream is null and the reader's
        // constructor throws NullPointerException.
        try (Reader reader = new InputStreamReader(
                Example.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        // Both casts fail with ClassCastException if the first class under a key does not
        // implement the expected interface.
        ClientModInitializer client = (ClientModInitializer) create(entrypoints, "client");
        ModMenuApi modMenu = (ModMenuApi) create(entrypoints, "modmenu");
        // Runs before every post below, since the handlers reacting to ReloadEvent and
        // BattleScreenEvent must already be on the bus; an event posted earlier would not reach
        // them.
        client.onInitializeClient();

        // Minecraft: the client, and a resource reload with the mod's mixin posting at its head.
        UUID playerId = UUID.randomUUID();
        class_310 minecraft = new class_310(new class_1041(427, 240));
        // Shares playerId with the p1 actor built below, so the client's player and the battle's
        // first actor carry the same UUID.
        minecraft.field_1724 = new class_746(playerId);
        class_3304 resources = new class_3304();
        ZenteTraMod.EVENT_BUS.post(new ReloadEvent(resources));
        // ReloadEvent goes out first, as the mixin posts it at the head of method_18232, so the
        // chart's listener is in place when the reload runs.
        resources.method_18232();

        // Cobblemon: the player's Pikachu against a wild Gyarados.
        var status = DamageCategories.INSTANCE.getSTATUS();
        var special = DamageCategories.INSTANCE.getSPECIAL();
        var physical = DamageCategories.INSTANCE.getPHYSICAL();
        // Registered by id so the InBattleMove ids in the request below find their names, types
        // and damage categories; Growl is the only status move.
        Moves.register(new MoveTemplate("thunderbolt", "Thunderbolt", new ElementalType("electric"), special));
        Moves.register(new MoveTemplate("irontail", "Iron Tail", new ElementalType("steel"), physical));
        Moves.register(new MoveTemplate("growl", "Growl", new ElementalType("normal"), status));
        Moves.register(new MoveTemplate("quickattack", "Quick Attack", new ElementalType("normal"), physical));

        ClientBattle battle = new ClientBattle(new BattleFormat(BattleType.SINGLES));
        ClientBattleActor player = new ClientBattleActor("p1", class_2561.method_43470("Player"), playerId);
        ClientBattleActor wild = new ClientBattleActor("p2", class_2561.method_43470("Wild Gyarados"), UUID.randomUUID());
        battle.getSide1().getActors().add(player);
        battle.getSide2().getActors().add(wild);
        UUID pikachuId = UUID.randomUUID();
        player.getPokemon().add(new Pokemon(pikachuId));
        // The last argument is the tile's x position, 10 here, which keeps it on a 427-wide
        // screen; JobsTest treats a tile at 1000 as off screen.
        ActiveClientBattlePokemon pikachu = new ActiveClientBattlePokemon(player,
                pokemon(pikachuId, "Pikachu", new ElementalType("electric"), null), 10);
        new ActiveClientBattlePokemon(wild,
                pokemon(UUID.randomUUID(), "Gyarados", new ElementalType("water"), new ElementalType("flying")), 10);
        // The move choice the handlers read; JobsTest expects Quick Attack, the move given 0 as
        // its second value, to be drawn in grey.
        battle.pendingActionRequests.add(new SingleActionRequest(pikachu, new ShowdownMoveset(List.of(
                new InBattleMove("thunderbolt", 15, false),
                new InBattleMove("irontail", 15, false),
                new InBattleMove("growl", 40, false),
                new InBattleMove("quickattack", 0, false)))));
        // Must be set before the frames, which find the battle through CobblemonClient.
        CobblemonClient.INSTANCE.setBattle(battle);

        // Minecraft: the battle screen renders a few frames, the mod's mixin posting after each.
        for (int frame = 1; frame <= 3; frame++) {
            System.out.println("== battle screen, frame " + frame);
            // Each frame gets a fresh class_332 and a pointer at (200, 120), posted directly as
            // BattleGUIMixin would after a render.
            ZenteTraMod.EVENT_BUS.post(new BattleScreenEvent.Open(new class_332(), 200, 120));
        }
        ZenteTraMod.EVENT_BUS.post(new BattleScreenEvent.Close());
        CobblemonClient.INSTANCE.setBattle(null);

        // Mod Menu: the config screen with no parent; the Moves panel toggle, then Done.
        System.out.println("== config screen");
        // A null parent, so no screen is passed in to return to.
        class_437 screen = modMenu.getModConfigScreenFactory().create(null);
        // The screen is set on the client before it is rendered; JobsTest shows its layout follows
        // the client's height, with the title at y 8 for 240 and 16 for 300.
        minecraft.method_1507(screen);
        screen.method_25394(new class_332(), 0, 0, 0);
        // Labels match by prefix, so "Moves panel" finds the button labelled "Moves panel: ON";
        // this click turns it off, and Done then writes the file with movesPanel disabled.
        click(screen, "Moves panel");
        click(screen, "Done");
        Path file = FabricLoader.getInstance().getConfigDir().resolve("zentetra.json");
        System.out.println("== " + file);
        // Throws NoSuchFileException if Done did not write the file.
        System.out.println(Files.readString(file));
    }

    /**
     * Takes only the first class listed under key: a missing key gives NullPointerException and an
     * empty array gives IndexOutOfBoundsException. The class needs a no-argument constructor that
     * can be called from here.
     */
    private static Object create(JsonObject entrypoints, String key) throws ReflectiveOperationException {
        String className = entrypoints.getAsJsonArray(key).get(0).getAsString();
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    /**
     * The species name is lowercased ("Pikachu" becomes "pikachu") while the shown name keeps its
     * case; secondary is null for a single-typed Pokemon such as Pikachu.
     */
    private static ClientBattlePokemon pokemon(UUID id, String name, ElementalType primary, ElementalType secondary) {
        Species species = new Species(name.toLowerCase(), new FormData("normal", primary, secondary, Set.of()), List.of());
        return new ClientBattlePokemon(id, class_2561.method_43470(name), species, new PokemonProperties(Set.of()));
    }

    /** Clicks the middle of the button whose label starts with {@code label}. */
    private static void click(class_437 screen, String label) {
        // Any class_4185 child whose label begins with the text can match, and the first in
        // children() order wins; no match throws NoSuchElementException.
        class_4185 button = screen.children().stream()
                .filter(child -> child.method_25369().getString().startsWith(label))
                .findFirst().orElseThrow();
        System.out.println("== click " + button.method_25369().getString());
        // Half of method_25368 is added to method_46426 in double, so with 10 and 150 the click
        // lands at 85.0.
        screen.method_25402(button.method_46426() + button.method_25368() / 2.0,
                button.method_46427() + button.method_25364() / 2.0, 0);
    }
}
