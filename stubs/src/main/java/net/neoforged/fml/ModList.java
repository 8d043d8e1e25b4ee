// Stand-in for FML's ModList: the loaded mods by id.
package net.neoforged.fml;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class ModList {
    private static final ModList INSTANCE = new ModList();

    private final Map<String, ModContainer> containers = new HashMap<>();

    public static ModList get() {
        return INSTANCE;
    }

    /**
     * FML's ModList has no such method; its loader fills the list.
     */
    public void add(ModContainer container) {
        containers.put(container.modId, container);
    }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(containers.get(modId));
    }
}
