/*
 * Keeps the active config in a static volatile field that the rest of the mod reads through get,
 * and loads or writes it as zentetra.json in the directory given to init. save only updates the
 * in-memory value until init has set the file path. A missing file is written out with defaults. A
 * file that cannot be read or parsed is logged and replaced by defaults in memory only, so the
 * file on disk is left as it was.
 */
package com.zentetra.config;

import com.zentetra.ZenteTraMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class ConfigStore {

    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .disableHtmlEscaping()
            .create();

    private static final String FILE_NAME = "zentetra.json";

    private static volatile CobConfig active = new CobConfig();
    private static volatile Path file;

    private ConfigStore() {}

    public static CobConfig get() {
        return active;
    }

    public static void init(Path configDir) {
        file = configDir.resolve(FILE_NAME);
        if (!Files.exists(file)) {
            ZenteTraMod.logInfo("No config found, writing defaults to '{}'", file);
            save(new CobConfig());
            return;
        }
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            CobConfig loaded = GSON.fromJson(r, CobConfig.class);
            // Gson returns null for empty input, so an empty file also falls back to defaults.
            active = loaded == null ? new CobConfig() : loaded.sanitized();
            ZenteTraMod.logInfo("Loaded config from '{}'", file);
        } catch (Exception e) {
            ZenteTraMod.logError("Could not read config '{}', using defaults", file, e);
            active = new CobConfig();
        }
    }

    public static void save(CobConfig config) {
        // The passed object is repaired in place and then becomes the active instance itself.
        active = config.sanitized();
        Path target = file;
        if (target == null) return;
        try {
            Files.createDirectories(target.getParent());
            try (Writer w = Files.newBufferedWriter(target, StandardCharsets.UTF_8)) {
                GSON.toJson(active, w);
            }
        } catch (IOException e) {
            ZenteTraMod.logError("Could not write config '{}'", target, e);
        }
    }
}
