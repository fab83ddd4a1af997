/*
 * Client entry point: tells Compat whether the mod named by Compat.EXTENDED_BATTLES is loaded,
 * then initializes the mod with Fabric's config directory.
 */
package com.zentetra.fabric;

import com.zentetra.ZenteTraMod;
import com.zentetra.compat.Compat;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public final class ZenteTraFabric implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        Compat.init(FabricLoader.getInstance().isModLoaded(Compat.EXTENDED_BATTLES));
        ZenteTraMod.init(FabricLoader.getInstance().getConfigDir());
    }
}
