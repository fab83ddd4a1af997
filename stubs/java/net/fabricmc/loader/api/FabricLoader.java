package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.Set;

/**
 * Stand-in for Fabric Loader's FabricLoader: which mods are loaded (none other) and where the game
 * folder is, as the host sets it.
 */
public final class FabricLoader {

    private static final FabricLoader INSTANCE = new FabricLoader();

    private Path gameDir = Path.of(".");
    /** No other mod is loaded beside this one. */
    private final Set<String> loadedMods = Set.of();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public boolean isModLoaded(String id) {
        return loadedMods.contains(id);
    }

    /** The {@code config} folder of the game folder. */
    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public void setGameDir(Path gameDir) {
        this.gameDir = gameDir;
    }
}
