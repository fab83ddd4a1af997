/*
 * Adds a reload listener to the client's resource manager. On each reload, the listener reads
 * zentetra:type_chart.json once into a ChartJson, and both the effectiveness chart and the icon
 * sheet are built from that one object. Nothing loads unless registerReload has been called with
 * the manager before its reload starts.
 */
package com.zentetra.resource;

import com.google.gson.Gson;
import com.zentetra.ZenteTraMod;
import com.zentetra.type.ChartJson;
import com.zentetra.type.EffectivenessChart;
import com.zentetra.type.IconSheet;
import com.zentetra.ui.IconRenderer;

import java.io.IOException;
import java.io.Reader;
import java.util.Objects;

import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_3304;
import net.minecraft.class_4013;

/**
 * Loads the type chart and the icon sheet's layout from the mod's assets at every resource reload.
 */
public final class ChartLoader {

    public static final class_2960 CHART = class_2960.method_60655(ZenteTraMod.MOD_ID, "type_chart.json");

    private static final Gson GSON = new Gson();

    private ChartLoader() {}

    public static void registerReload(class_3304 resourceManager) {
        // The cast makes class_4013 the method reference's target type; each call adds another
        // listener, and TestHost counts them.
        resourceManager.method_14477((class_4013) ChartLoader::reload);
    }

    /** A missing or broken file is logged, and the chart and sheet in use stay. */
    private static void reload(class_3300 resourceManager) {
        class_3298 resource = resourceManager.method_14486(CHART).orElse(null);
        if (resource == null) {
            ZenteTraMod.logError("Type chart '{}' not found, keeping the one in use", CHART);
        } else {
            try (Reader reader = resource.method_43039()) {
                // Gson yields null for an empty file, which requireNonNull turns into an exception
                // with the message "empty file", caught below.
                ChartJson json = Objects.requireNonNull(GSON.fromJson(reader, ChartJson.class), "empty file");
                EffectivenessChart.Parsed chart = EffectivenessChart.from(json);
                IconSheet.Parsed sheet = IconSheet.from(json.tiles, json.order);
                chart.warnings().forEach(warning -> ZenteTraMod.logWarn("{}", warning));
                sheet.warnings().forEach(warning -> ZenteTraMod.logWarn("{}", warning));
                // Publishing comes only after both parses succeed, so an exception from either one
                // keeps the old chart and sheet together.
                EffectivenessChart.publish(chart.chart());
                IconSheet.publish(sheet.sheet());
            } catch (IOException | RuntimeException e) {
                ZenteTraMod.logError("Could not read type chart '{}', keeping the one in use", CHART, e);
            }
        }
        // Runs on every path, including a missing or unreadable file.
        IconRenderer.onResourcesReloaded();
    }
}
