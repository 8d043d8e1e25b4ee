// Stand-in for Minecraft's Screen: a titled GUI screen that holds, draws and clicks its widgets.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    public int width;
    public int height;
    protected Font font;
    protected Minecraft minecraft;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    /** Called by the game when the screen opens. */
    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {}

    protected void clearWidgets() {
        widgets.clear();
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    /**
     * Draws only the widgets, in adding order, whereas Minecraft's Screen draws its background
     * before them.
     */
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : widgets) {
            widget.extractRenderState(g, mouseX, mouseY, partialTick);
        }
    }

    public void extractTransparentBackground(GuiGraphicsExtractor g) {
        g.fill(0, 0, width, height, 0xC0101010);
    }

    public void extractMenuBackground(GuiGraphicsExtractor g) {
        g.fill(0, 0, width, height, 0xFF3B3024);
    }

    public void onClose() {
        minecraft.gui.setScreen(null);
    }

    public boolean isPauseScreen() {
        return true;
    }

    /** The game's side: a click goes to the active widget under the mouse. */
    public void mouseClicked(MouseButtonEvent event) {
        AbstractWidget widget = widgetAt(event);
        if (widget != null) widget.onClick(event, false);
    }

    /** The game's side: a drag goes to the active widget under the mouse. */
    public void mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        AbstractWidget widget = widgetAt(event);
        if (widget != null) widget.mouseDragged(event, dragX, dragY);
    }

    private AbstractWidget widgetAt(MouseButtonEvent event) {
        for (AbstractWidget widget : widgets) {
            // Only active and position are checked here; Minecraft also requires the widget to be
            // visible.
            if (widget.active && widget.isMouseOver(event.x(), event.y())) return widget;
        }
        return null;
    }
}
