// Stand-in for Fabric Loader's FabricLoader.
package net.fabricmc.loader.api;

import java.io.File;
import java.nio.file.Path;

public interface FabricLoader {

    static FabricLoader getInstance() {
        // New per call, unlike Fabric.
        return () -> {
            new File("config").mkdirs();
            return Path.of("config");
        };
    }

    Path getConfigDir();
}
