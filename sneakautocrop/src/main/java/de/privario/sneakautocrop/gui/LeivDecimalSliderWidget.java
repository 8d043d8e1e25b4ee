/*
 * A horizontal slider for a decimal value between min and max. A click or a left-button drag turns
 * the mouse x into a fraction of the track, snaps it to the step grid, clamps it, and passes it to
 * onChanged only if it moved by more than 1e-6. Rendering works the other way: it maps the stored
 * value back to a knob position.
 */
package de.privario.sneakautocrop.gui;

import java.util.function.DoubleConsumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

/**
 * Decimal-valued drag slider: click or drag anywhere on the track to snap to
 * the {@code step} grid and report the new value via {@code onChanged}.
 */
public class LeivDecimalSliderWidget extends LeivWidget {
    private static final int KNOB_WIDTH = 6;

    private final double min;
    private final double max;
    private final double step;
    private final DoubleConsumer onChanged;
    private double value;

    public LeivDecimalSliderWidget(int x, int y, int w, int h, Font font,
                                   double min, double max, double step, double initial,
                                   DoubleConsumer onChanged) {
        super(x, y, w, h, font, Component.literal(""));
        this.min = min;
        this.max = max;
        // The step is floored at 0.0001 so that the snapping division in valueFromMouse never
        // divides by zero or by a negative step.
        this.step = Math.max(0.0001, step);
        // setValue and the constructor only clamp the value; they never snap it to the step grid
        // and never fire onChanged.
        this.value = clamp(initial);
        this.onChanged = onChanged;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = clamp(value);
    }

    private double clamp(double v) {
        return Math.max(min, Math.min(max, v));
    }

    private double valueFromMouse(double mouseX) {
        double trackStart = getX() + 3;
        double trackEnd = getX() + getWidth() - 3;
        // The track is inset 3 px on each side. The width is floored at 1 so a very narrow widget
        // does not divide by zero or a negative span.
        double t = (mouseX - trackStart) / Math.max(1, trackEnd - trackStart);
        t = Math.max(0, Math.min(1, t));
        double raw = min + t * (max - min);
        // Snap to the step grid
        double stepped = min + Math.round((raw - min) / step) * step;
        return clamp(stepped);
    }

    private void applyValue(double newValue) {
        // The tolerance stops repeated drag events on the same grid point from firing onChanged
        // again because of floating-point noise.
        if (Math.abs(newValue - value) > 1.0e-6) {
            this.value = newValue;
            onChanged.accept(value);
        }
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        // The track is a 4 px bar centred vertically. The blue fill runs from the left edge to the
        // knob's centre, which shows the filled portion.
        int trackY = getY() + getHeight() / 2 - 2;
        int knobX = knobX();
        g.fill(getX(), trackY, getX() + getWidth(), trackY + 4, 0xFF3A3A48);
        g.fill(getX(), trackY, knobX + KNOB_WIDTH / 2, trackY + 4, 0xFF4A7AAA);
        g.fill(knobX, getY(), knobX + KNOB_WIDTH, getY() + getHeight(), 0xFFCCCCDD);
        g.fill(knobX, getY(), knobX + KNOB_WIDTH, getY() + 1, 0xFFFFFFFF);
        g.fill(knobX, getY() + getHeight() - 1, knobX + KNOB_WIDTH, getY() + getHeight(), 0xFF888899);
    }

    private int knobX() {
        // The span is floored at 0.0001 so that min == max does not divide by zero; the knob then
        // sits at the left end.
        double t = (value - min) / Math.max(0.0001, (max - min));
        // The knob travels over width minus its own 6 px, so at max its right edge lines up with
        // the widget's right edge.
        int trackWidth = getWidth() - KNOB_WIDTH;
        return getX() + (int) Math.round(t * trackWidth);
    }

    @Override
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        applyValue(valueFromMouse(event.x()));
    }

    @Override
    protected void onDrag(MouseButtonEvent event, double dragX, double dragY) {
        // Drags with any button other than the left (primary) one are ignored.
        if (event.button() == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            applyValue(valueFromMouse(event.x()));
        }
    }
}
