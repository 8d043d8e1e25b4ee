/*
 * A settings screen that lays its options out in rows under the header: a toggle or a cycle takes
 * one row (its name and a button), a slider takes two (its name with the formatted value, then
 * the slider). Subclasses list the options in defineOptions, which runs on every build. A change
 * goes straight to the option's setter, and the option's button or value label shows the new
 * value. The description of the option under the mouse is the tooltip.
 */
package de.privario.sneakautocrop.gui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleFunction;
import java.util.function.DoubleSupplier;
import java.util.function.Function;
import java.util.function.IntConsumer;
import java.util.function.IntFunction;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * Base class for LeivGUI option screens.
 *
 * Rows are {@link #ROW_H} px high and start below the header strip; seven of them, the close
 * button and a paging row fit a 260 px panel.
 */
public abstract class LeivOptionScreen extends LeivScreenBase {
    private static final int ROW_H = 24;
    private static final int FIRST_ROW_Y = 32;
    private static final int INSET = 16;

    private final List<LeivOption> options = new ArrayList<>();

    protected LeivOptionScreen(Component title, int panelW, int panelH) {
        super(title, panelW, panelH);
    }

    protected abstract void defineOptions(List<LeivOption> options);

    @Override
    protected void buildWidgets() {
        addHeaderTitle();
        options.clear();
        defineOptions(options);
        int y = top + FIRST_ROW_Y;
        for (LeivOption option : options) {
            option.y = y;
            option.builder.build(this, left + INSET, y, panelW - 2 * INSET);
            y += option.rows * ROW_H;
        }
        addCloseButton();
    }

    protected String onOffText(boolean on) {
        return on ? "On" : "Off";
    }

    /** The translated text of a key; an unknown key shows itself. */
    protected String resolveText(String key) {
        return Component.translatable(key).getString();
    }

    @Override
    protected Component hoverDescription(int mouseX, int mouseY) {
        if (mouseX < left + INSET || mouseX >= left + panelW - INSET) return null;
        for (LeivOption option : options) {
            if (mouseY >= option.y && mouseY < option.y + option.rows * ROW_H) {
                return Component.translatable(option.descKey);
            }
        }
        return null;
    }

    private LeivLabelWidget addLabel(String text, int x, int y, int w) {
        return addRenderableWidget(new LeivLabelWidget(x, y + 6, w, 12, font, text));
    }

    /** One option: its keys, the rows it takes and how its widgets are built. */
    public static final class LeivOption {
        private final String descKey;
        private final int rows;
        private final RowBuilder builder;
        private int y;

        private LeivOption(String descKey, int rows, RowBuilder builder) {
            this.descKey = descKey;
            this.rows = rows;
            this.builder = builder;
        }

        public static LeivOption toggle(String nameKey, String descKey, BooleanSupplier getter, Consumer<Boolean> setter) {
            return buttonRow(nameKey, descKey, screen -> screen.onOffText(getter.getAsBoolean()),
                    () -> setter.accept(!getter.getAsBoolean()));
        }

        public static LeivOption cycle(String nameKey, String descKey, String[] values, Supplier<String> getter,
                                       Consumer<String> setter, Function<String, String> keyFor) {
            // An unknown current value goes on to the first one.
            return buttonRow(nameKey, descKey, screen -> screen.resolveText(keyFor.apply(getter.get())),
                    () -> setter.accept(values[(Arrays.asList(values).indexOf(getter.get()) + 1) % values.length]));
        }

        public static LeivOption slider(String nameKey, String descKey, int min, int max, int step,
                                        IntSupplier getter, IntConsumer setter, IntFunction<String> format) {
            return sliderRow(nameKey, descKey, () -> format.apply(getter.getAsInt()), (screen, x, y, w, changed) ->
                    new LeivSliderWidget(x, y, w, 16, screen.font, min, max, step, getter.getAsInt(), v -> {
                        setter.accept(v);
                        changed.run();
                    }));
        }

        public static LeivOption decimalSlider(String nameKey, String descKey, double min, double max, double step,
                                               DoubleSupplier getter, DoubleConsumer setter, DoubleFunction<String> format) {
            return sliderRow(nameKey, descKey, () -> format.apply(getter.getAsDouble()), (screen, x, y, w, changed) ->
                    new LeivDecimalSliderWidget(x, y, w, 16, screen.font, min, max, step, getter.getAsDouble(), v -> {
                        setter.accept(v);
                        changed.run();
                    }));
        }

        private static LeivOption buttonRow(String nameKey, String descKey, Function<LeivOptionScreen, String> text,
                                            Runnable onPress) {
            return new LeivOption(descKey, 1, (screen, x, y, w) -> {
                screen.addLabel(screen.resolveText(nameKey), x, y, w - 64);
                screen.addRenderableWidget(Button.builder(Component.literal(text.apply(screen)), b -> {
                    onPress.run();
                    b.setMessage(Component.literal(text.apply(screen)));
                }).bounds(x + w - 60, y + 2, 60, 20).build());
            });
        }

        private static LeivOption sliderRow(String nameKey, String descKey, Supplier<String> valueText,
                                            SliderFactory factory) {
            return new LeivOption(descKey, 2, (screen, x, y, w) -> {
                LeivLabelWidget label = screen.addLabel(screen.resolveText(nameKey) + ": " + valueText.get(), x, y, w);
                screen.addRenderableWidget(factory.create(screen, x, y + ROW_H + 4, w,
                        () -> label.setText(screen.resolveText(nameKey) + ": " + valueText.get())));
            });
        }
    }

    private interface RowBuilder {
        void build(LeivOptionScreen screen, int x, int y, int w);
    }

    private interface SliderFactory {
        AbstractWidget create(LeivOptionScreen screen, int x, int y, int w, Runnable changed);
    }
}
