/*
 * Loads only the en_us files from the classpath's folders, and does so on first use. Minecraft
 * loads the selected language from its resource packs.
 */
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Stand-in for Minecraft's Language (class_2477): the en_us translations of every namespace found
 * under {@code assets/} in the classpath's folders. An unknown key reads as itself.
 */
public final class class_2477 {

    private static class_2477 instance;

    private final Map<String, String> translations = new HashMap<>();

    private class_2477() {
        try {
            for (URL assets : Collections.list(class_2477.class.getClassLoader().getResources("assets"))) {
                // Any assets folder not on the file protocol, such as one inside a jar, is
                // skipped.
                if (!"file".equals(assets.getProtocol())) {
                    continue;
                }
                try (Stream<Path> namespaces = Files.list(Path.of(assets.toURI()))) {
                    namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::isRegularFile).forEach(this::load);
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Could not list the lang files", e);
        }
    }

    private void load(Path file) {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            translations.putAll(new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized class_2477 method_10517() {
        if (instance == null) {
            instance = new class_2477();
        }
        return instance;
    }

    public String get(String key) {
        return translations.getOrDefault(key, key);
    }

    public class_5481 method_30934(class_5348 text) {
        return new class_5481(text.getString());
    }
}
