// Stand-in for Minecraft's client: its player, level, open screen and key mappings, and the
// client's side of the game: key presses, client ticks, the mod list's Config button, mouse
// clicks and drags on the open screen, and drawing it.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public Player player;
    public Level level;
    public final Gui gui = new Gui();
    public final Font font = new Font();
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public final List<KeyMapping.Category> keyCategories = new ArrayList<>();
    private int mouseX;
    private int mouseY;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void pressKey(int key) {
        for (KeyMapping mapping : keyMappings) {
            if (mapping.key == key) mapping.click();
        }
    }

    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** The mod list's Config button: the screen factory the mod registered on its container. */
    public void openConfig(String modId) {
        ModContainer container = ModList.get().getModContainerById(modId).orElseThrow();
        gui.setScreen(container.getCustomExtension(IConfigScreenFactory.class).orElseThrow()
                .createScreen(container, gui.screen()));
    }

    public void click(int x, int y) {
        mouseX = x;
        mouseY = y;
        gui.screen().mouseClicked(new MouseButtonEvent(x, y, 0));
    }

    public void drag(int x, int y) {
        gui.screen().mouseDragged(new MouseButtonEvent(x, y, 0), x - mouseX, y - mouseY);
        mouseX = x;
        mouseY = y;
    }

    /** Draws the open screen with the mouse where it was last. */
    public GuiGraphicsExtractor draw() {
        GuiGraphicsExtractor g = new GuiGraphicsExtractor(Gui.WIDTH, Gui.HEIGHT);
        gui.screen().extractRenderState(g, mouseX, mouseY, 0);
        return g;
    }
}
