/*
 * Starts the mod once as a dedicated server in a temporary game folder and drives it through
 * logins, ticks, commands and config loads. Each test starts from the settings set in settings,
 * and players join 20 blocks apart, so one static server can be shared. Harvests are counted as
 * drops per player in the level. Settings sent to players are read from LeivSyncServer.RECEIVED.
 * One test loads and saves the config file directly, by posting ServerStartedEvent and stopping
 * the server.
 */
package de.privario.sneakautocrop;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import de.privario.leivsnetwork.sync.LeivSyncServer;
import de.privario.sneakautocrop.server.CropSync;
import de.privario.sneakautocrop.server.ServerCropConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A dedicated server, loaded as the game loads it. */
class ServerGameTest {
    @TempDir
    static Path gameDir;
    static MinecraftServer server;
    static Path file;
    static String firstFile;
    /**
     * Grows by 20 with each joined player and is never reset, so a scan of at most radius 5 never
     * reaches another player's field.
     */
    static int nextX;

    @BeforeAll
    static void load() throws Exception {
        server = MinecraftServer.start(SneakAutoCrop.class, Dist.DEDICATED_SERVER, gameDir);
        file = gameDir.resolve("config/sneakautocrop-server.json");
        // Read before any test writes the file, so it holds what the first start wrote.
        firstFile = Files.readString(file);
    }

    @BeforeEach
    void settings() {
        // Harvesting on, radius 2 and no cooldown, whatever an earlier test set.
        ServerCropConfig.setEnabled(true);
        ServerCropConfig.setRadius(2);
        ServerCropConfig.setCooldown(0);
    }

    /** A player who joins away from the others, in a field of wheat of that age, crouching. */
    static ServerPlayer crouchingIn(String name, int age) {
        // The first player joins at x 20.
        ServerPlayer player = server.login(name, nextX += 20, 0);
        // Wheat of the given age out to distance 2 around the player.
        server.plant(player, age, 2);
        player.crouching = true;
        return player;
    }

    static int drops(ServerPlayer player) {
        return server.level.drops.getOrDefault(player, 0);
    }

    static BlockState at(ServerPlayer player, int x, int z) {
        return server.level.getBlockState(player.blockPosition().offset(x, 0, z));
    }

    /**
     * A null player runs the command as the console. The replies are returned, and a refused
     * command throws CommandSyntaxException.
     */
    static List<String> run(ServerPlayer player, String command) throws CommandSyntaxException {
        CommandSourceStack source = new CommandSourceStack(server, player);
        server.dispatcher.execute(command, source);
        return source.replies;
    }

    @Test
    void loadsWithoutClientParts() {
        ModList.get().getModContainerById(SneakAutoCrop.MODID).orElseThrow().getEventBus()
                .post(new RegisterKeyMappingsEvent());
        assertTrue(Minecraft.getInstance().keyMappings.isEmpty());
        assertTrue(ModList.get().getModContainerById(SneakAutoCrop.MODID).orElseThrow()
                .getCustomExtension(IConfigScreenFactory.class).isEmpty());
        // No translations are loaded on a dedicated server.
        assertTrue(Component.LANGUAGE.isEmpty());
    }

    @Test
    void crouchingPlayerHarvestsOneRipeCropATickInScanOrderAndReplantsIt() {
        ServerPlayer player = crouchingIn("Harvester", 7);
        // One tick harvests exactly one crop and replants it at age 0.
        server.tick();
        assertEquals(1, drops(player));
        // The stone in the first block is left; x outer, z inner, so (-2, -1) goes next.
        assertEquals("stone", at(player, -2, -2).getBlock().name);
        assertSame(MinecraftServer.WHEAT, at(player, -2, -1).getBlock());
        assertEquals(0, at(player, -2, -1).age());
        // With cooldown 0 the next tick scans again and takes (-2, 0), while (-1, -2) stays ripe
        // at age 7.
        server.tick();
        assertEquals(0, at(player, -2, 0).age());
        assertEquals(7, at(player, -1, -2).age());
    }

    @Test
    void eachPlayerWaitsTheirOwnCooldown() {
        ServerCropConfig.setCooldown(4);
        ServerPlayer first = crouchingIn("First", 7);
        server.tick();
        ServerPlayer second = crouchingIn("Second", 7);
        // First harvests on tick 1, then counts its cooldown of 4 down on ticks 2 to 5. Second
        // joins after tick 1, harvests on tick 2 and is still waiting at tick 6. The sixth tick
        // gives First its second drop.
        for (int tick = 2; tick <= 5; tick++) server.tick();
        assertEquals(1, drops(first));
        assertEquals(1, drops(second));
        server.tick();
        assertEquals(2, drops(first));
    }

    @Test
    void harvestNeedsACrouchingActivePlayerAndARipeCropInRadius() {
        // Grower's wheat at age 3 is never ripe, so Grower gets no drop on any tick.
        ServerPlayer growing = crouchingIn("Grower", 3);
        ServerPlayer player = crouchingIn("Checker", 7);
        // Each tick lacks one condition in turn: crouching, then the server switch, then the
        // player's own flag.
        player.crouching = false;
        server.tick();
        player.crouching = true;
        ServerCropConfig.setEnabled(false);
        server.tick();
        ServerCropConfig.setEnabled(true);
        ServerCropConfig.setPlayerEnabled(player.getUUID(), false);
        server.tick();
        ServerCropConfig.setPlayerEnabled(player.getUUID(), true);
        // Only the ring at distance 2 stays ripe.
        server.plant(player, 3, 1);
        // At radius 1 only the replanted age-3 ring is in reach, so nothing is harvested. Radius 2
        // then reaches the ripe ring.
        ServerCropConfig.setRadius(1);
        server.tick();
        assertEquals(0, drops(player));
        assertEquals(0, drops(growing));
        ServerCropConfig.setRadius(2);
        server.tick();
        assertEquals(1, drops(player));
    }

    @Test
    void configFileIsWrittenReadClampedAndKept() throws Exception {
        // The first start wrote the defaults: on, radius 2, cooldown 4.
        assertTrue(firstFile.contains("\"enabled\": true") && firstFile.contains("\"radius\": 2")
                && firstFile.contains("\"cooldown\": 4"), firstFile);
        UUID id = UUID.randomUUID();
        // Out-of-range values are clamped on load, radius 9 to 5 and cooldown -3 to 0, and
        // per-player flags are read by UUID.
        Files.writeString(file, "{\"enabled\": false, \"radius\": 9, \"cooldown\": -3, \"players\": {\"" + id + "\": false}}");
        NeoForge.EVENT_BUS.post(new ServerStartedEvent());
        assertFalse(ServerCropConfig.isEnabled());
        assertEquals(5, ServerCropConfig.getRadius());
        assertEquals(0, ServerCropConfig.getCooldown());
        assertFalse(ServerCropConfig.isPlayerEnabled(id));
        // An empty file leaves the loaded values as they were, and the next stop writes them back,
        // radius 5 included.
        Files.writeString(file, "");
        NeoForge.EVENT_BUS.post(new ServerStartedEvent());
        assertEquals(5, ServerCropConfig.getRadius());
        server.stop();
        assertTrue(Files.readString(file).contains("\"radius\": 5"));
        // A file that can't be read is kept as it is, whatever is set after it.
        Files.writeString(file, "{\"radius\": 3,");
        NeoForge.EVENT_BUS.post(new ServerStartedEvent());
        ServerCropConfig.setRadius(4);
        server.stop();
        assertEquals("{\"radius\": 3,", Files.readString(file));
        Files.delete(file);
        NeoForge.EVENT_BUS.post(new ServerStartedEvent());
    }

    @Test
    void statusAndToggle() throws Exception {
        // The console has no flag of its own and shows "-", while a player shows theirs.
        ServerPlayer player = server.login("Talker", nextX += 20, 0);
        assertEquals(List.of("Sneak Auto-Crop — server: on, radius 2, cooldown 0 | you: -"), run(null, "sneakautocrop status"));
        assertEquals(List.of("Sneak Auto-Crop — server: on, radius 2, cooldown 0 | you: true"), run(player, "sneakautocrop status"));
        LeivSyncServer.RECEIVED.clear();
        // Toggling flips only the caller's flag, sends the new payload to that player alone and
        // saves the file at once.
        assertEquals(List.of("Sneak Auto-Crop for you: off"), run(player, "sneakautocrop toggle"));
        assertEquals(Map.of(player, CropSync.payloadFor(player.getUUID())), LeivSyncServer.RECEIVED);
        assertTrue(Files.readString(file).contains("\"" + player.getUUID() + "\": false"));
        CommandSourceStack console = new CommandSourceStack(server, null);
        // From the console, toggle returns 0 with an error reply instead of throwing.
        assertEquals(0, server.dispatcher.execute("sneakautocrop toggle", console));
        assertEquals(List.of("error: Only a player can toggle their own setting."), console.replies);
    }

    @Test
    void gamemasterSettings() throws Exception {
        ServerPlayer gamemaster = server.login("Gamemaster", nextX += 20, 0);
        ServerPlayer other = server.login("Other", nextX += 20, 0);
        // Without gamemaster rights the command is refused. A gamemaster is refused above radius 5
        // and cooldown 40.
        assertThrows(CommandSyntaxException.class, () -> run(other, "sneakautocrop radius 3"));
        server.gamemasters.add(gamemaster);
        assertThrows(CommandSyntaxException.class, () -> run(gamemaster, "sneakautocrop radius 6"));
        assertThrows(CommandSyntaxException.class, () -> run(gamemaster, "sneakautocrop cooldown 41"));
        LeivSyncServer.RECEIVED.clear();
        // A valid radius is sent to every online player and written to the file.
        assertEquals(List.of("Sneak Auto-Crop radius: 3"), run(gamemaster, "sneakautocrop radius 3"));
        assertEquals("3", LeivSyncServer.RECEIVED.get(other).get(CropSync.KEY_RADIUS));
        assertEquals(server.getPlayerList().getPlayers().size(), LeivSyncServer.RECEIVED.size());
        assertTrue(Files.readString(file).contains("\"radius\": 3"));
        // The console can change settings as well.
        assertEquals(List.of("Sneak Auto-Crop cooldown: 40"), run(null, "sneakautocrop cooldown 40"));
        assertEquals(List.of("Sneak Auto-Crop for everyone: off"), run(gamemaster, "sneakautocrop enabled false"));
        assertEquals(40, ServerCropConfig.getCooldown());
        assertFalse(ServerCropConfig.isEnabled());
    }

    @Test
    void loginSendsTheSettingsAndTheOwnFlag() {
        // Login sends the server settings together with the player's own flag, all as strings.
        ServerPlayer player = server.login("Newcomer", nextX += 20, 0);
        assertEquals(Map.of(CropSync.KEY_ENABLED, "true", CropSync.KEY_RADIUS, "2", CropSync.KEY_COOLDOWN, "0",
                CropSync.KEY_MY_ENABLED, "true"), LeivSyncServer.RECEIVED.get(player));
    }
}
