/*
 * The base of the LeivGUI widgets. It keeps the font that the label and the sliders draw with and
 * leaves drawing, clicks and drags to them.
 */
package de.privario.sneakautocrop.gui;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

/** Base class for LeivGUI widgets. */
public abstract class LeivWidget extends AbstractWidget {
    protected final Font font;

    protected LeivWidget(int x, int y, int w, int h, Font font, Component message) {
        super(x, y, w, h, message);
        this.font = font;
    }
}
