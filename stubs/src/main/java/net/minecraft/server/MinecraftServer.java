// Stand-in for Minecraft's server and the game that runs it: loads the mod through FML, fires the
// game's events in their order, and holds the players, the world and the command dispatcher.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class MinecraftServer {
    public static final CropBlock WHEAT = new CropBlock("wheat");
    public static final BlockState STONE = new BlockState(new Block("stone"), 0);

    public final Dist dist;
    public final ServerLevel level = new ServerLevel();
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    public final Set<ServerPlayer> gamemasters = new HashSet<>();
    private final PlayerList playerList = new PlayerList();

    private MinecraftServer(Dist dist) {
        this.dist = dist;
    }

    /** Loads the mod as the given side with the given game folder, then starts the server. */
    public static MinecraftServer start(Class<?> modClass, Dist dist, Path gameDir) throws ReflectiveOperationException {
        ModContainer container = FMLLoader.load(modClass, dist, gameDir);
        if (dist == Dist.CLIENT) container.getEventBus().post(new RegisterKeyMappingsEvent());
        MinecraftServer server = new MinecraftServer(dist);
        NeoForge.EVENT_BUS.post(new ServerStartedEvent());
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.dispatcher));
        return server;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    /** A player joins at x, z; on a client the first one to join is the client's own player. */
    public ServerPlayer login(String name, int x, int z) {
        ServerPlayer player = new ServerPlayer(name, level, new BlockPos(x, 64, z));
        playerList.getPlayers().add(player);
        Minecraft client = Minecraft.getInstance();
        if (dist == Dist.CLIENT && client.player == null) {
            client.player = new Player(name);
            client.level = new Level();
        }
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** One server tick: each online player ticks. */
    public void tick() {
        for (ServerPlayer player : List.copyOf(playerList.getPlayers())) {
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        }
    }

    /** Wheat of the given age in the square of the radius at the player's feet, with stone first. */
    public void plant(ServerPlayer player, int age, int radius) {
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                level.setBlock(player.blockPosition().offset(x, 0, z), WHEAT.getStateForAge(age), 3);
            }
        }
        level.setBlock(player.blockPosition().offset(-radius, 0, -radius), STONE, 3);
    }

    public void stop() {
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent());
    }
}
