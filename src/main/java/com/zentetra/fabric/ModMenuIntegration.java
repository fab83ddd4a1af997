/*
 * Gives Mod Menu a factory that builds ConfigScreen from the parent screen it passes in.
 */
package com.zentetra.fabric;

import com.zentetra.ui.screen.ConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public final class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return ConfigScreen::new;
    }
}
