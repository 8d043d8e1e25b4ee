// Stand-in for Minecraft's Player, as events hand it out.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Player {
    public final String name;
    public boolean crouching;
    private final UUID uuid;

    public Player(String name) {
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public UUID getUUID() {
        return uuid;
    }

    /**
     * Crouching is a plain settable field here; in Minecraft it follows the entity's pose.
     */
    public boolean isCrouching() {
        return crouching;
    }
}
