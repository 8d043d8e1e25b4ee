// Stand-in for FML's FMLPaths: the folders under the game folder that the loader was given.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    static Path gameDir = Path.of(".");

    public Path get() {
        return gameDir.resolve("config");
    }
}
