// Plain stand-in for Fabric Loader's ModInitializer: the main entrypoint the console calls at start.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
