/*
 * Loads settings once at mod start into a static field that the tests also overwrite directly.
 */
package build.villagerplus;

import build.villagerplus.config.SimpleConfig;

import net.fabricmc.api.ModInitializer;

public class VillagerPLUS implements ModInitializer {

    public static SimpleConfig CONFIG;

    @Override
    public void onInitialize() {
        CONFIG = SimpleConfig.carregar();
    }
}
