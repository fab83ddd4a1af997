package com.zentetra;

import com.zentetra.config.ConfigStore;
import com.zentetra.handler.BattleScreenHandler;
import com.zentetra.handler.ReloadHandler;

import java.nio.file.Path;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's id, its event bus and its log. The loader entrypoints call {@link #init} once.
 */
public final class ZenteTraMod {

    public static final String MOD_ID = "zentetra";

    /** The mixins post the battle screen and reload events here. */
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();

    private static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private ZenteTraMod() {}

    public static void init(Path configDir) {
        ConfigStore.init(configDir);
        EVENT_BUS.register(new BattleScreenHandler());
        EVENT_BUS.register(new ReloadHandler());
    }

    /** SLF4J formatting: {@code {}} placeholders, and a trailing exception is logged as the cause. */
    public static void logInfo(String message, Object... args) {
        LOGGER.info(message, args);
    }

    public static void logWarn(String message, Object... args) {
        LOGGER.warn(message, args);
    }

    public static void logError(String message, Object... args) {
        LOGGER.error(message, args);
    }

    public static void logDebug(String message, Object... args) {
        LOGGER.debug(message, args);
    }
}
