// Stand-in for FML's loading: sets the side and the game folder, lists a container for the mod and
// constructs the mod's @Mod class while that container is active.
package net.neoforged.fml.loading;

import java.nio.file.Path;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.common.Mod;

public final class FMLLoader {
    private FMLLoader() {}

    public static ModContainer load(Class<?> modClass, Dist dist, Path gameDir) throws ReflectiveOperationException {
        FMLEnvironment.dist = dist;
        FMLPaths.gameDir = gameDir;
        ModContainer container = new ModContainer(modClass.getAnnotation(Mod.class).value());
        ModList.get().add(container);
        ModLoadingContext.get().setActiveContainer(container);
        try {
            modClass.getConstructor().newInstance();
        } finally {
            ModLoadingContext.get().setActiveContainer(null);
        }
        return container;
    }
}
