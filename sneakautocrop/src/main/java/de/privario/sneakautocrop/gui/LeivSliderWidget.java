/*
 * A horizontal slider for an integer value between min and max. A click or a left-button drag
 * turns the mouse x into a fraction of the inset track, rounds it to an integer, snaps it to the
 * step grid, clamps it, and passes it to onChanged only if it changed. The knob is drawn from the
 * stored value.
 */
package de.privario.sneakautocrop.gui;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

/**
 * Integer-valued drag slider: click or drag anywhere on the track to snap to
 * the {@code step} grid and report the new value via {@code onChanged}.
 */
public class LeivSliderWidget extends LeivWidget {
    private static final int KNOB_WIDTH = 6;

    private final int min;
    private final int max;
    private final int step;
    private final Consumer<Integer> onChanged;
    private int value;

    public LeivSliderWidget(int x, int y, int w, int h, Font font,
                            int min, int max, int step, int initial,
                            Consumer<Integer> onChanged) {
        super(x, y, w, h, font, Component.literal(""));
        this.min = min;
        this.max = max;
        // The step is floored at 1 so that snapping never divides by zero or by a negative step.
        this.step = Math.max(1, step);
        // The constructor and setValue only clamp the value; they never snap it to the grid and
        // never call onChanged.
        this.value = clamp(initial);
        this.onChanged = onChanged;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = clamp(value);
    }

    private int clamp(int v) {
        return Math.max(min, Math.min(max, v));
    }

    private int valueFromMouse(double mouseX) {
        double trackStart = getX() + 3;
        double trackEnd = getX() + getWidth() - 3;
        double t = (mouseX - trackStart) / Math.max(1, trackEnd - trackStart);
        t = Math.max(0, Math.min(1, t));
        // The raw value is rounded to an integer before snapping, so snapping works from whole
        // numbers.
        int raw = (int) Math.round(min + t * (max - min));
        // Snap to step grid
        int stepped = min + (int) Math.round((raw - min) / (double) step) * step;
        return clamp(stepped);
    }

    private void applyValue(int newValue) {
        if (newValue != value) {
            this.value = newValue;
            onChanged.accept(value);
        }
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        int trackY = getY() + getHeight() / 2 - 2;
        int knobX = knobX();
        g.fill(getX(), trackY, getX() + getWidth(), trackY + 4, 0xFF3A3A48);
        g.fill(getX(), trackY, knobX + KNOB_WIDTH / 2, trackY + 4, 0xFF4A7AAA);
        g.fill(knobX, getY(), knobX + KNOB_WIDTH, getY() + getHeight(), 0xFFCCCCDD);
        g.fill(knobX, getY(), knobX + KNOB_WIDTH, getY() + 1, 0xFFFFFFFF);
        g.fill(knobX, getY() + getHeight() - 1, knobX + KNOB_WIDTH, getY() + getHeight(), 0xFF888899);
    }

    private int knobX() {
        // The span is floored at 1 so that min == max does not divide by zero. For example, value
        // 35 with a range of 0–100 and width 106 puts the knob at x + 35.
        double t = (double) (value - min) / Math.max(1, (max - min));
        int trackWidth = getWidth() - KNOB_WIDTH;
        return getX() + (int) Math.round(t * trackWidth);
    }

    @Override
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        applyValue(valueFromMouse(event.x()));
    }

    @Override
    protected void onDrag(MouseButtonEvent event, double dragX, double dragY) {
        if (event.button() == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            applyValue(valueFromMouse(event.x()));
        }
    }
}
