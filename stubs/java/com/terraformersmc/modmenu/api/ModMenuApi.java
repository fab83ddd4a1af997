package com.terraformersmc.modmenu.api;

/** Stand-in for Mod Menu's ModMenuApi: the {@code modmenu} entrypoint; a mod without a screen gives null. */
public interface ModMenuApi {

    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
