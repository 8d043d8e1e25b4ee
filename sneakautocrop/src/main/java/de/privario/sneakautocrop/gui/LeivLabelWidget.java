/*
 * A text label that draws its string, optionally over a filled background and optionally centred
 * horizontally. Clicks do nothing. The builder-style setters return this, so they can be chained
 * after the constructor.
 */
package de.privario.sneakautocrop.gui;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/** Static text widget — no click handling, just draws its text. */
public class LeivLabelWidget extends LeivWidget {
    /**
     * This string is what gets drawn; setText changes it without touching the Component given to
     * the superclass.
     */
    private String text;
    private int textColor = 0xFFFFFFFF;
    /**
     * The background is fully transparent by default; a value of exactly 0 skips the background
     * fill.
     */
    private int bgColor = 0x00000000;
    private boolean centered = false;

    public LeivLabelWidget(int x, int y, int w, int h, Font font, String text) {
        super(x, y, w, h, font, Component.literal(text));
        this.text = text;
    }

    public LeivLabelWidget centered() {
        this.centered = true;
        return this;
    }

    public LeivLabelWidget color(int color) {
        this.textColor = color;
        return this;
    }

    public LeivLabelWidget background(int color) {
        this.bgColor = color;
        return this;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        int ty = getY();
        if (bgColor != 0) {
            g.fill(getX(), getY(), getX() + getWidth(), getY() + getHeight(), bgColor);
            // With a background, the text moves down 2 px so it does not touch the top edge of the
            // fill.
            ty += 2;
        }
        // For example, a width of 100 and a text width of 40 give tx = x + 30. Text wider than the
        // widget gives a negative offset and starts left of x.
        int tx = centered ? getX() + (getWidth() - font.width(text)) / 2 : getX();
        g.text(font, text, tx, ty, textColor, false);
    }

    @Override
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        // No interaction.
    }
}
