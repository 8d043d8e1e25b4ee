/*
 * Registers the /sneakautocrop command tree, whose handlers read or change ServerCropConfig and
 * then push the new state to clients through CropSync. Anyone can run status and toggle. The
 * global settings enabled, radius and cooldown need gamemaster permission, and their arguments are
 * limited to the same ranges ServerCropConfig clamps to. A handler returns 1 on success and 0 on
 * failure.
 */
package de.privario.sneakautocrop.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;

/** {@code /sneakautocrop} — status, per-player toggle, and global settings. */
public final class SneakAutoCropCommand {
    private SneakAutoCropCommand() {}

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.literal("sneakautocrop")
                .then(Commands.literal("status")
                    .executes(SneakAutoCropCommand::status))
                .then(Commands.literal("toggle")
                    .executes(SneakAutoCropCommand::toggle))
                .then(Commands.literal("enabled")
                    .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                    .then(Commands.argument("value", BoolArgumentType.bool())
                        .executes(SneakAutoCropCommand::setEnabled)))
                .then(Commands.literal("radius")
                    .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                    .then(Commands.argument("value", IntegerArgumentType.integer(1, 5))
                        .executes(SneakAutoCropCommand::setRadius)))
                .then(Commands.literal("cooldown")
                    .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                    .then(Commands.argument("value", IntegerArgumentType.integer(0, 40))
                        .executes(SneakAutoCropCommand::setCooldown)))
        );
    }

    private static int status(CommandContext<CommandSourceStack> ctx) {
        ServerPlayer player = ctx.getSource().getPlayer();
        // A source that is not a player, such as the console, shows "-" for its own flag.
        String mine = player == null ? "-" : Boolean.toString(ServerCropConfig.isPlayerEnabled(player.getUUID()));
        String text = "Sneak Auto-Crop — server: " + (ServerCropConfig.isEnabled() ? "on" : "off")
            + ", radius " + ServerCropConfig.getRadius()
            + ", cooldown " + ServerCropConfig.getCooldown()
            + " | you: " + mine;
        // The false flag keeps this purely informational reply from being logged or broadcast.
        ctx.getSource().sendSuccess(() -> Component.literal(text), false);
        return 1;
    }

    private static int toggle(CommandContext<CommandSourceStack> ctx) {
        ServerPlayer player = ctx.getSource().getPlayer();
        // The per-player flag is keyed by the sender's UUID, so a source that is not a player
        // cannot toggle.
        if (player == null) {
            ctx.getSource().sendFailure(Component.literal("Only a player can toggle their own setting."));
            return 0;
        }
        boolean now = ServerCropConfig.togglePlayer(player.getUUID());
        // Only this player's payload changes, so only this player is sent an update.
        CropSync.sendTo(player);
        ctx.getSource().sendSuccess(
            () -> Component.literal("Sneak Auto-Crop for you: " + (now ? "on" : "off")), false);
        return 1;
    }

    private static int setEnabled(CommandContext<CommandSourceStack> ctx) {
        boolean value = BoolArgumentType.getBool(ctx, "value");
        ServerCropConfig.setEnabled(value);
        // A global change affects every payload, so every online player is sent an update.
        CropSync.sendToAll(ctx.getSource().getServer());
        ctx.getSource().sendSuccess(
            () -> Component.literal("Sneak Auto-Crop for everyone: " + (value ? "on" : "off")), true);
        return 1;
    }

    private static int setRadius(CommandContext<CommandSourceStack> ctx) {
        int value = IntegerArgumentType.getInteger(ctx, "value");
        ServerCropConfig.setRadius(value);
        CropSync.sendToAll(ctx.getSource().getServer());
        ctx.getSource().sendSuccess(
            () -> Component.literal("Sneak Auto-Crop radius: " + ServerCropConfig.getRadius()), true);
        return 1;
    }

    private static int setCooldown(CommandContext<CommandSourceStack> ctx) {
        int value = IntegerArgumentType.getInteger(ctx, "value");
        ServerCropConfig.setCooldown(value);
        CropSync.sendToAll(ctx.getSource().getServer());
        ctx.getSource().sendSuccess(
            () -> Component.literal("Sneak Auto-Crop cooldown: " + ServerCropConfig.getCooldown()), true);
        return 1;
    }
}
