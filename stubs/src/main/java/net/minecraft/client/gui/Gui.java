// Stand-in for Minecraft's Gui: holds the open screen and sets it up at a fixed GUI size.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
    public static final int WIDTH = 480;
    public static final int HEIGHT = 270;

    private Screen screen;

    public Screen screen() {
        return screen;
    }

    /** Null closes the open screen. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(Minecraft.getInstance(), WIDTH, HEIGHT);
    }
}
