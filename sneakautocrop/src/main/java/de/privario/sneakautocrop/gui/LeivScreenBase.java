/*
 * An abstract settings screen that draws a centred panel with a border and a header strip. It
 * leaves widget creation to subclasses through buildWidgets. init computes the panel's top-left
 * from the screen size and then builds the widgets; refresh rebuilds them with the geometry it
 * already has. Each render frame draws the background, the panel, the subclass fills, the widgets,
 * and finally an optional tooltip from hoverDescription. Helpers add a header title, a close
 * button and a row-based tooltip lookup.
 */
package de.privario.sneakautocrop.gui;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/**
 * Base class for LeivGUI settings screens.
 *
 * Provides a centered panel with a 1-pixel border and a header strip at the top.
 *
 * Subclasses build their widgets in {@link #buildWidgets()} — they have access
 * to the panel geometry fields ({@link #left}, {@link #top}, {@link #panelW},
 * {@link #panelH}) and a {@link #refresh()} helper that clears and rebuilds.
 */
public abstract class LeivScreenBase extends Screen {
    protected static final int DEFAULT_PANEL_W = 256;
    protected static final int DEFAULT_PANEL_H = 200;

    private static final int PANEL_BG = 0xFF1E1E2C;
    private static final int PANEL_BORDER = 0xFF5A5A70;
    private static final int PANEL_HEADER = 0xFF303046;

    /**
     * These are set in init from the current screen size. Subclasses must read them inside
     * buildWidgets, not in their constructor, because before init they are still 0.
     */
    protected int left;
    protected int top;
    protected int panelW;
    protected int panelH;

    protected LeivScreenBase(Component title) {
        this(title, DEFAULT_PANEL_W, DEFAULT_PANEL_H);
    }

    protected LeivScreenBase(Component title, int panelW, int panelH) {
        super(title);
        this.panelW = panelW;
        this.panelH = panelH;
    }

    @Override
    protected void init() {
        this.clearWidgets();
        // For example, a screen 400 wide with panelW 256 gives left = 72. A panel larger than the
        // screen gives a negative value.
        this.left = (this.width - panelW) / 2;
        this.top = (this.height - panelH) / 2;
        buildWidgets();
    }

    protected abstract void buildWidgets();

    protected void refresh() {
        // This reuses left and top from the last init, so it suits state changes but not a window
        // resize.
        this.clearWidgets();
        buildWidgets();
    }

    /** Add a centered title label inside the header strip. */
    protected void addHeaderTitle() {
        // The label sits inside the 26 px header strip, inset 2 px on each side, and shows the
        // screen title in white.
        addRenderableWidget(new LeivLabelWidget(left + 2, top + 7, panelW - 4, 12, font,
                getTitle().getString()).centered().color(0xFFFFFFFF));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        // Branch on whether a world is loaded: with a level → translucent
        // overlay (so the game stays visible), without one → menu background.
        if (this.minecraft != null && this.minecraft.level != null) {
            this.extractTransparentBackground(g);
        } else {
            this.extractMenuBackground(g);
        }

        // Panel body
        g.fill(left, top, left + panelW, top + panelH, PANEL_BG);
        // 1-px border
        g.fill(left, top, left + panelW, top + 1, PANEL_BORDER);
        g.fill(left, top, left + 1, top + panelH, PANEL_BORDER);
        g.fill(left + panelW - 1, top, left + panelW, top + panelH, PANEL_BORDER);
        g.fill(left, top + panelH - 1, left + panelW, top + panelH, PANEL_BORDER);
        // Header strip
        g.fill(left + 1, top + 1, left + panelW - 1, top + 26, PANEL_HEADER);

        // Subclass hook for custom fills on top of the panel background
        // (selection highlights, hover overlays, etc.)
        this.renderFills(g, mouseX, mouseY, partialTick);

        super.extractRenderState(g, mouseX, mouseY, partialTick);

        // Hover tooltips — let subclasses provide per-element descriptions.
        Component tip = this.hoverDescription(mouseX, mouseY);
        if (tip != null) {
            // Tooltip text is wrapped to lines at most 180 px wide.
            List<FormattedCharSequence> lines = this.font.split(tip, 180);
            g.setTooltipForNextFrame(this.font, lines, mouseX, mouseY);
        }
    }

    /** Override to add custom fills behind the widgets (and on top of the panel). */
    protected void renderFills(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {}

    /**
     * Override to surface a translatable description for whatever
     * element is under the cursor. Return {@code null} for no tooltip.
     * Called every frame during {@link #extractRenderState}.
     */
    protected Component hoverDescription(int mouseX, int mouseY) {
        return null;
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running while the screen is open.
        return false;
    }

    /** Standard close button at the bottom-right of the panel. */
    protected void addCloseButton() {
        addRenderableWidget(
            Button.builder(Component.translatable("leivgui.screen.close"), b -> onClose())
                .bounds(left + panelW - 66, closeButtonY(), 56, 16)
                .build()
        );
    }

    /** Y position for the standard Close button (overridable). */
    protected int closeButtonY() {
        return top + panelH - 24;
    }

    /**
     * Generic tooltip lookup for a vertically-stacked row of options.
     * Subclasses supply the geometry of the row and the convention
     * {@code nameKeyPrefix{n}.desc} for their translation IDs.
     */
    protected Component tooltipFor(int mouseX, int mouseY, int xStart, int yStart,
                                    int rowHeight, int regionWidth, int optionCount,
                                    String nameKeyPrefix) {
        for (int i = 0; i < optionCount; i++) {
            int ry = yStart + i * rowHeight;
            if (mouseX >= xStart && mouseX < xStart + regionWidth &&
                mouseY >= ry && mouseY < ry + rowHeight) {
                // Rows are indexed from 0. For example, with yStart 40, rowHeight 20 and mouseY
                // 65, row 1 matches (60 ≤ 65 < 80), giving the key prefix + "1.desc". The first
                // row that matches wins.
                return Component.translatable(nameKeyPrefix + i + ".desc");
            }
        }
        // A cursor outside the region, or an optionCount of 0, gives no tooltip.
        return null;
    }
}
