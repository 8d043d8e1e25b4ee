/*
 * Plays the game's part for Sneak Auto-Crop: loads the mod as a client with its integrated server,
 * or with the argument "server" as a dedicated server, in the game folder "run", then takes one
 * line a step from standard input (see the README) and stops the server at their end.
 */
package de.privario.sneakautocrop.example;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import de.privario.leivsnetwork.sync.LeivSyncServer;
import de.privario.sneakautocrop.SneakAutoCrop;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;

/**
 * Holds the started server and the joined players as static state, so every step read from input
 * works on the same game.
 */
public final class Example {
    /**
     * Players by the name given to join. Joining a name again replaces its entry, and a name never
     * joined gives null.
     */
    private static final Map<String, ServerPlayer> PLAYERS = new HashMap<>();
    private static MinecraftServer server;

    private Example() {}

    public static void main(String[] args) throws Exception {
        // Any first argument other than "server", or none at all, starts the client with its
        // integrated server.
        Dist dist = args.length > 0 && args[0].equals("server") ? Dist.DEDICATED_SERVER : Dist.CLIENT;
        Path gameDir = Path.of("run");
        server = MinecraftServer.start(SneakAutoCrop.class, dist, gameDir);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Reads until standard input ends. A failing step is reported and the loop goes on with
        // the next line.
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                // Splits on runs of spaces into at most two words, the step and the rest, so "join
                // Steve 0 0" gives "join" and "Steve 0 0".
                step(line.trim().split(" +", 2));
            } catch (CommandSyntaxException e) {
                // A command the dispatcher rejects, for example one out of range or without
                // permission, is reported as refused.
                System.out.println("  refused: " + e.getMessage());
            } catch (RuntimeException e) {
                // Any other runtime failure is printed with its exception, such as a bad number,
                // missing arguments, or a NullPointerException from an unknown player name.
                System.out.println("  cannot: " + e);
            }
        }
        // Stopping fires the event on which the mod saves its server config, so the file printed
        // next holds the settings at the end of the run.
        server.stop();
        Path file = gameDir.resolve("config/sneakautocrop-server.json");
        System.out.println("stopped; " + file + ":\n" + Files.readString(file));
    }

    private static void step(String[] words) throws Exception {
        String rest = words.length > 1 ? words[1] : "";
        String[] args = rest.split(" ");
        Minecraft client = Minecraft.getInstance();
        // Client steps are turned away on a dedicated server before RECEIVED is cleared or
        // anything runs.
        if (server.dist != Dist.CLIENT && "press clienttick modconfig click drag draw close".contains(words[0])) {
            System.out.println("  no client on a dedicated server");
            return;
        }
        // Cleared first, so the sent lines printed at the end show only what this step sent.
        LeivSyncServer.RECEIVED.clear();
        switch (words[0]) {
            case "join" -> PLAYERS.put(args[0], server.login(args[0], Integer.parseInt(args[1]), Integer.parseInt(args[2])));
            case "op" -> server.gamemasters.add(PLAYERS.get(rest));
            case "deop" -> server.gamemasters.remove(PLAYERS.get(rest));
            case "crouch", "stand" -> PLAYERS.get(rest).crouching = words[0].equals("crouch");
            case "plant" -> server.plant(PLAYERS.get(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]));
            case "tick" -> {
                // The count is parsed on each pass, and zero or a negative count runs no tick.
                for (int i = 0; i < Integer.parseInt(rest); i++) server.tick();
            }
            case "field" -> printField(PLAYERS.get(args[0]), Integer.parseInt(args[1]));
            case "press" -> client.pressKey(rest.charAt(0));
            case "clienttick" -> client.tick();
            case "modconfig" -> client.openConfig(SneakAutoCrop.MODID);
            case "click" -> client.click(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
            case "drag" -> client.drag(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
            case "draw" -> {
                GuiGraphicsExtractor g = client.draw();
                // Writes the drawn image as PNG to the path given as rest, then prints the texts
                // drawn, in order.
                ImageIO.write(g.image, "png", Path.of(rest).toFile());
                System.out.println("  drew " + rest + ": " + String.join(" | ", g.texts));
            }
            case "close" -> client.gui.screen().onClose();
            default -> {
                // "<player or console> /<command>"
                CommandSourceStack source = new CommandSourceStack(server, PLAYERS.get(words[0]));
                // Drops the leading slash, so "Steve /sneakautocrop status" runs "sneakautocrop
                // status" as Steve. A first word never joined gives a source with no player. An
                // empty rest makes substring throw, which main reports.
                int result = server.dispatcher.execute(rest.substring(1), source);
                source.replies.forEach(reply -> System.out.println("  " + reply));
                System.out.println("  result " + result);
            }
        }
        LeivSyncServer.RECEIVED.forEach((player, config) -> System.out.println("  sent " + player.name + ": " + config));
        Screen screen = client.gui.screen();
        // The open screen's title is printed only on the client, and only after steps that can
        // open or close a screen.
        if (server.dist == Dist.CLIENT && words[0].matches("clienttick|modconfig|close|click")) {
            System.out.println("  screen: " + (screen == null ? "none" : screen.getTitle().getString()));
        }
    }

    /** Rows of z, columns of x: a crop's age, # for another block, . for air; then the drops. */
    private static void printField(ServerPlayer player, int radius) {
        for (int z = -radius; z <= radius; z++) {
            StringBuilder row = new StringBuilder("  ");
            for (int x = -radius; x <= radius; x++) {
                // Looks at the player's feet height, so radius 1 prints three rows of three.
                BlockState state = player.level().getBlockState(player.blockPosition().offset(x, 0, z));
                row.append(state.getBlock() instanceof CropBlock ? Integer.toString(state.age())
                        : state.getBlock().name.equals("air") ? "." : "#");
            }
            System.out.println(row);
        }
        // A player with no harvest yet counts 0.
        System.out.println("  drops for " + player.name + ": " + player.level().drops.getOrDefault(player, 0));
    }
}
