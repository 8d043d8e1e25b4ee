/*
 * Builds and sends each player a string map of the global auto-crop settings read from
 * ServerCropConfig, plus that player's own flag. The per-player flag is the reason every player
 * gets a separately built payload, even when sending to everyone.
 */
package de.privario.sneakautocrop.server;

import de.privario.leivsnetwork.sync.LeivSyncServer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Builds and sends the server config payload that carries the server's
 * shared auto-crop settings plus this player's own per-player flag.
 */
public final class CropSync {
    public static final String KEY_ENABLED = "sneakautocrop.server.enabled";
    public static final String KEY_RADIUS = "sneakautocrop.server.radius";
    public static final String KEY_COOLDOWN = "sneakautocrop.server.cooldown";
    /**
     * This key carries the receiving player's own flag, so its value differs from player to
     * player.
     */
    public static final String KEY_MY_ENABLED = "sneakautocrop.player.enabled";

    private CropSync() {}

    public static Map<String, String> payloadFor(UUID playerId) {
        // All values are sent as strings from Boolean.toString and Integer.toString, so the
        // receiver has to parse them.
        Map<String, String> map = new HashMap<>();
        map.put(KEY_ENABLED, Boolean.toString(ServerCropConfig.isEnabled()));
        map.put(KEY_RADIUS, Integer.toString(ServerCropConfig.getRadius()));
        map.put(KEY_COOLDOWN, Integer.toString(ServerCropConfig.getCooldown()));
        map.put(KEY_MY_ENABLED, Boolean.toString(ServerCropConfig.isPlayerEnabled(playerId)));
        return map;
    }

    public static void sendTo(ServerPlayer player) {
        LeivSyncServer.sendServerConfigTo(player, payloadFor(player.getUUID()));
    }

    public static void sendToAll(MinecraftServer server) {
        // Only players online right now get the payload.
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            sendTo(player);
        }
    }
}
