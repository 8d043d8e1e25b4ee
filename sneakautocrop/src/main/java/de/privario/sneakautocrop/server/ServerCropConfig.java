/*
 * Holds the server's auto-crop settings in static fields and keeps them in a pretty-printed JSON
 * file in the config directory. load replaces the in-memory values from the file, or writes the
 * defaults if there is no file. Every setter clamps its value and saves at once, so the file
 * follows each change, unless the file could not be read: then it is left as it is. Per-player
 * flags are stored by UUID string, and a missing entry counts as enabled.
 */
package de.privario.sneakautocrop.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.privario.sneakautocrop.SneakAutoCrop;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.neoforged.fml.loading.FMLPaths;

/** Authoritative server-side config for Sneak Auto-Crop. */
public final class ServerCropConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE = FMLPaths.CONFIGDIR.get().resolve("sneakautocrop-server.json");

    private static boolean enabled = true;
    private static int radius = 2;
    private static int cooldown = 4;
    /**
     * Keys are UUID strings because that form goes straight into the JSON object.
     */
    private static final Map<String, Boolean> playerEnabled = new HashMap<>();
    /**
     * Set while the file could not be read, so that no save overwrites the user's settings with
     * the defaults.
     */
    private static boolean unreadable = false;

    private ServerCropConfig() {}

    /**
     * Data is the JSON shape for the file and mirrors the static fields and their defaults.
     */
    private static final class Data {
        boolean enabled = true;
        int radius = 2;
        int cooldown = 4;
        Map<String, Boolean> players = new HashMap<>();
    }

    public static void load() {
        unreadable = false;
        try {
            if (!Files.exists(FILE)) {
                // The first run writes the current defaults, so the file exists from then on.
                save();
                return;
            }
            String json = Files.readString(FILE, StandardCharsets.UTF_8);
            Data d = GSON.fromJson(json, Data.class);
            // JSON that parses to null, such as an empty file, leaves the current values as they
            // are.
            if (d == null) return;
            enabled = d.enabled;
            // The values read from the file are clamped to the same ranges as the setters and the
            // command arguments, radius 1–5 and cooldown 0–40, so a hand-edited value such as a
            // radius of 9 becomes 5.
            radius = Math.max(1, Math.min(5, d.radius));
            cooldown = Math.max(0, Math.min(40, d.cooldown));
            playerEnabled.clear();
            if (d.players != null) playerEnabled.putAll(d.players);
        } catch (IOException | RuntimeException e) {
            unreadable = true;
            SneakAutoCrop.LOGGER.error("Could not read {}, so it is left as it is and not saved over", FILE, e);
        }
    }

    public static void save() {
        if (unreadable) return;
        try {
            Files.createDirectories(FILE.getParent());
            Data d = new Data();
            d.enabled = enabled;
            d.radius = radius;
            d.cooldown = cooldown;
            // The map is copied so the object being serialized is separate from the live map.
            d.players = new HashMap<>(playerEnabled);
            Files.writeString(FILE, GSON.toJson(d), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException ignored) {
        }
    }

    public static boolean isEnabled() { return enabled; }
    public static void setEnabled(boolean value) { enabled = value; save(); }

    public static int getRadius() { return radius; }
    public static void setRadius(int value) {
        radius = Math.max(1, Math.min(5, value));
        save();
    }

    public static int getCooldown() { return cooldown; }
    public static void setCooldown(int value) {
        cooldown = Math.max(0, Math.min(40, value));
        save();
    }

    public static boolean isPlayerEnabled(UUID id) {
        // A player with no entry counts as enabled.
        return playerEnabled.getOrDefault(id.toString(), Boolean.TRUE);
    }
    public static void setPlayerEnabled(UUID id, boolean value) {
        playerEnabled.put(id.toString(), value);
        save();
    }
    public static boolean togglePlayer(UUID id) {
        // For example, a player with no entry reads as true, so the first toggle stores false and
        // returns false.
        boolean next = !isPlayerEnabled(id);
        setPlayerEnabled(id, next);
        return next;
    }

    public static boolean isActiveFor(UUID id) {
        // Auto-crop applies to a player only when the global switch and that player's own flag are
        // both on.
        return enabled && isPlayerEnabled(id);
    }
}
