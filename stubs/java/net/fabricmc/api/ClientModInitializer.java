package net.fabricmc.api;

/** Stand-in for Fabric Loader's ClientModInitializer: the {@code client} entrypoint. */
@FunctionalInterface
public interface ClientModInitializer {

    void onInitializeClient();
}
