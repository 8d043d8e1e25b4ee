/*
 * Starts the mod once as a client with its integrated server in a temporary game folder. Through
 * the client's key presses, ticks, clicks, drags and draws, the tests check what loading
 * registered and how the config screen edits rules. All tests share that one client and server, so
 * a test first sets the screen or rule values it relies on. Each draw returns the image together
 * with the texts drawn in order.
 */
package de.privario.sneakautocrop;

import static org.junit.jupiter.api.Assertions.*;

import de.privario.leivsapi.rule.Rule;
import de.privario.leivsapi.rule.RuleEngine;
import de.privario.leivsapi.rule.RuleLayout;
import de.privario.leivsapi.rule.ValueRule;
import de.privario.sneakautocrop.config.ConfigKeys;
import de.privario.sneakautocrop.config.LeivConfigScreen;
import de.privario.sneakautocrop.config.RuleWidgetMapper;
import de.privario.sneakautocrop.config.RuleWidgetMapper.WidgetType;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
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
        // Standard error is swapped for a buffer only while the game starts, so the mod's load
        // message lands in log. The finally block restores the old stream even if start throws.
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
        // Each rule name looks up the very instance held in the CropRules field.
        assertSame(CropRules.ENABLED, RuleEngine.get().getRule("sneakautocrop.config.enabled"));
        assertSame(CropRules.RADIUS, RuleEngine.get().getRule("sneakautocrop.config.radius"));
        assertSame(CropRules.COOLDOWN, RuleEngine.get().getRule("sneakautocrop.config.cooldown"));
        // The config screen factory is registered on the client, and ServerGameTest checks that it
        // is absent on a dedicated server.
        assertTrue(ModList.get().getModContainerById(SneakAutoCrop.MODID).orElseThrow()
                .getCustomExtension(IConfigScreenFactory.class).isPresent());
        // ServerStartedEvent reached the mod's listener.
        assertTrue(Files.exists(gameDir.resolve("config/sneakautocrop-server.json")));
        // The mod's binding is the first key mapping, with H as its default, and its category is
        // the first one registered.
        KeyMapping key = client.keyMappings.get(0);
        assertEquals("key.sneakautocrop.config", key.name);
        assertEquals(GLFW.GLFW_KEY_H, key.key);
        assertEquals(key.category, client.keyCategories.get(0));
        // The LeivGUI translations are loaded on the client, so the close key resolves to text.
        assertEquals("Close", Component.translatable("leivgui.screen.close").getString());
    }

    @Test
    void hOpensTheScreenOnlyWithAPlayerAndNoOtherScreen() {
        // With no screen and no player yet, the H press opens nothing at this tick.
        client.gui.setScreen(null);
        client.pressKey(GLFW.GLFW_KEY_H);
        client.tick();
        assertNull(client.gui.screen());
        server.login("Steve", 0, 0);
        // After the login, the next tick opens the config screen without a second press.
        client.tick();
        assertInstanceOf(LeivConfigScreen.class, client.gui.screen());
        Screen other = new LeivConfigScreen(CropRules.LAYOUT, Component.literal("Other"));
        // While another screen is open, H leaves that screen in place.
        client.gui.setScreen(other);
        client.pressKey(GLFW.GLFW_KEY_H);
        client.tick();
        assertSame(other, client.gui.screen());
    }

    @Test
    void configButtonScreenChangesTheRules() {
        // Known starting values, since the rules are shared with the other tests.
        CropRules.ENABLED.set(true);
        CropRules.RADIUS.set(2);
        client.openConfig(SneakAutoCrop.MODID);
        // A click on the Enabled row's button flips the toggle from on to off.
        client.click(320, 49);
        assertFalse(CropRules.ENABLED.get());
        // Left of the radius track clamps to the minimum.
        client.click(129, 97);
        assertEquals(1, CropRules.RADIUS.get());
        // A quarter of the cooldown track.
        client.click(131, 145);
        // Dragging from the pressed point to x 186 moves the slider, and the value snaps to 10.
        client.drag(186, 145);
        assertEquals(10, CropRules.COOLDOWN.get());
        // The first six texts are the title, each row's name and value, and the close button. The
        // tooltip follows, for the cooldown rows where the drag left the mouse.
        List<String> texts = client.draw().texts;
        assertEquals(List.of("Sneak Auto-Crop Config", "Enabled", "Off", "Radius: 1 blocks", "Cooldown: 10", "Close"),
                texts.subList(0, 6));
        // The tooltip of the option under the mouse.
        assertEquals("Ticks to wait after a harvest before the next one.", String.join(" ", texts.subList(6, texts.size())));
        // A click on the close button leaves no screen open.
        client.click(330, 249);
        assertNull(client.gui.screen());
    }

    @Test
    void aLayoutOverSevenRowsGetsPagesAndEveryOptionKind() {
        ValueRule<Double> share = new ValueRule<>("share", 0.5).range(0.0, 1.0);
        ValueRule<String> mode = new ValueRule<>("mode", "a", "a", "b");
        RuleLayout layout = new RuleLayout().add("Title", share).add("Title", mode).add("Title", ValueRule.integer("one", 1))
                .add("Title", ValueRule.integer("two", 2)).add("Title", ValueRule.integer("three", 3));
        client.gui.setScreen(new LeivConfigScreen(layout, Component.literal("Custom")));
        // A third of the decimal track snaps to 0.3.
        client.click(203, 73);
        assertEquals(0.3, share.get(), 1e-9);
        // Clicking the mode button moves the cycle from a to the next value, b.
        client.click(320, 97);
        assertEquals("b", mode.get());
        GuiGraphicsExtractor g = client.draw();
        // The cycle shows its value's key, mode.b, which has no translation and so shows itself.
        assertTrue(g.texts.containsAll(List.of("share: 0.3", "mode.b", "two: 2", "Title 1/2  ·  1/2")), g.texts.toString());
        assertFalse(g.texts.contains("three: 3"));
        // On the first page the button at 130, 243 is drawn inactive. After the click at 340, 251
        // turns to page 2, it is active and the one at 330, 243 is inactive.
        assertFalse(isActiveButtonAt(g, 130, 243));
        client.click(340, 251);
        g = client.draw();
        assertTrue(g.texts.containsAll(List.of("three: 3", "Title 2/2  ·  2/2")), g.texts.toString());
        assertTrue(isActiveButtonAt(g, 130, 243));
        assertFalse(isActiveButtonAt(g, 330, 243));
    }

    /**
     * Reads the pixel at twice the given coordinates and compares it with one fixed colour.
     */
    static boolean isActiveButtonAt(GuiGraphicsExtractor g, int x, int y) {
        return g.image.getRGB(2 * x, 2 * y) == 0xFF4A4A5E;
    }

    @Test
    void ruleWidgetTypesAndKeyFallbacks() {
        // The widget follows the class of a ValueRule's value. A Long, a String without cycle
        // values, and a rule that is not a ValueRule all map to UNSUPPORTED.
        assertEquals(WidgetType.TOGGLE, RuleWidgetMapper.typeFor(CropRules.ENABLED));
        assertEquals(WidgetType.SLIDER, RuleWidgetMapper.typeFor(CropRules.RADIUS));
        assertEquals(WidgetType.DECIMAL_SLIDER, RuleWidgetMapper.typeFor(new ValueRule<>("d", 0.5)));
        assertEquals(WidgetType.CYCLE, RuleWidgetMapper.typeFor(new ValueRule<>("c", "a", "a")));
        assertEquals(WidgetType.UNSUPPORTED, RuleWidgetMapper.typeFor(new ValueRule<>("s", "text")));
        assertEquals(WidgetType.UNSUPPORTED, RuleWidgetMapper.typeFor(new ValueRule<>("l", 5L)));
        assertEquals(WidgetType.UNSUPPORTED, RuleWidgetMapper.typeFor((Rule<String>) () -> "plain"));
        // Category and mod id come from the second part of a key shaped key.<mod>.<name>. Null or
        // any other shape falls back to the mod's own.
        assertEquals("key.categories.sneakautocrop", ConfigKeys.categoryFor(null));
        assertEquals("key.categories.sneakautocrop", ConfigKeys.categoryFor("other.foo"));
        assertEquals("key.categories.foo", ConfigKeys.categoryFor("key.foo.bar"));
        assertEquals("sneakautocrop", ConfigKeys.modIdFor("foo"));
        assertEquals("foo", ConfigKeys.modIdFor("key.foo.bar"));
    }
}
