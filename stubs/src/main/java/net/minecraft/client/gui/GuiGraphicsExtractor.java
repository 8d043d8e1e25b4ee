// Stand-in for Minecraft's GuiGraphicsExtractor: draws into an image at twice the GUI size and
// keeps the texts drawn, in order.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.FormattedCharSequence;

public class GuiGraphicsExtractor {
    public final BufferedImage image;
    public final List<String> texts = new ArrayList<>();
    private final Graphics2D graphics;

    public GuiGraphicsExtractor(int width, int height) {
        image = new BufferedImage(width * 2, height * 2, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
        graphics.scale(2, 2);
        graphics.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10));
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    public void fill(int x1, int y1, int x2, int y2, int argb) {
        graphics.setColor(new Color(argb, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void text(Font font, String text, int x, int y, int argb, boolean shadow) {
        texts.add(text);
        graphics.setColor(new Color(argb, true));
        graphics.drawString(text, x, y + 8);
    }

    /**
     * Draws the tooltip at once, in call order, whereas Minecraft defers it to the end of the
     * frame so it lies over everything drawn later.
     */
    public void setTooltipForNextFrame(Font font, List<FormattedCharSequence> lines, int x, int y) {
        int width = lines.stream().mapToInt(line -> font.width(line.text())).max().orElse(0);
        fill(x + 8, y - 4, x + 16 + width, y + 12 * lines.size(), 0xF0100010);
        for (int i = 0; i < lines.size(); i++) {
            text(font, lines.get(i).text(), x + 12, y + 12 * i, 0xFFFFFFFF, true);
        }
    }
}
