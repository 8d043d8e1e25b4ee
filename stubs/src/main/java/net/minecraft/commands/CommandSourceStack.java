// Stand-in for Minecraft's CommandSourceStack: who runs a command (a player, or the console when
// the player is null), the permissions it holds, and the replies it was sent.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.server.permissions.Permissions;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;
    public final List<String> replies = new ArrayList<>();

    public CommandSourceStack(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public MinecraftServer getServer() {
        return server;
    }

    /** The console holds every permission; a player holds gamemaster while the server lists it. */
    public PermissionSet permissions() {
        return permission -> player == null
                || (Permissions.COMMANDS_GAMEMASTER.equals(permission) && server.gamemasters.contains(player));
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
        replies.add(message.get().getString());
    }

    public void sendFailure(Component message) {
        replies.add("error: " + message.getString());
    }
}
