package de.privario.sneakautocrop;

import static org.junit.jupiter.api.Assertions.*;

import de.privario.leivsapi.rule.RuleEngine;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

/** A client with its integrated server, loaded as the game loads it. */
class ClientGameTest {
    @TempDir
    static Path gameDir;
    static MinecraftServer server;
    static String log;
    static final Minecraft client = Minecraft.getInstance();

    @BeforeAll
    static void load() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream logged = new ByteArrayOutputStream();
        System.setErr(new PrintStream(logged, true));
        try {
            server = MinecraftServer.start(SneakAutoCrop.class, Dist.CLIENT, gameDir);
        } finally {
            System.setErr(err);
        }
        log = logged.toString();
    }

    @Test
    void loadsWithItsRulesListenersScreenAndKey() {
        assertTrue(log.contains("Sneak Auto-Crop loaded!"), log);
        assertSame(CropRules.ENABLED, RuleEngine.get().getRule("sneakautocrop.config.enabled"));
        assertSame(CropRules.RADIUS, RuleEngine.get().getRule("sneakautocrop.config.radius"));
        assertSame(CropRules.COOLDOWN, RuleEngine.get().getRule("sneakautocrop.config.cooldown"));
        assertTrue(ModList.get().getModContainerById(SneakAutoCrop.MODID).orElseThrow()
                .getCustomExtension(IConfigScreenFactory.class).isPresent());
        // ServerStartedEvent reached the mod's listener.
        assertTrue(Files.exists(gameDir.resolve("config/sneakautocrop-server.json")));
        KeyMapping key = client.keyMappings.get(0);
        assertEquals("key.sneakautocrop.config", key.name);
        assertEquals(GLFW.GLFW_KEY_H, key.key);
        assertEquals(key.category, client.keyCategories.get(0));
    }
}
