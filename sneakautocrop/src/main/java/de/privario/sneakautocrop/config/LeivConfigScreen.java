/*
 * Paged config screen that turns a rule layout into option widgets. Each time options are defined
 * the pages are rebuilt: every category's supported value rules are split into pages of at most
 * seven rows, sliders counting two, and only the current page's rules become widgets. With more
 * than one page, a row of previous/next buttons and a label naming the category and position goes
 * under the options, and the close button moves up to make room.
 */
package de.privario.sneakautocrop.config;

import de.privario.leivsapi.rule.Rule;
import de.privario.leivsapi.rule.RuleCategory;
import de.privario.leivsapi.rule.RuleLayout;
import de.privario.leivsapi.rule.ValueRule;
import de.privario.sneakautocrop.gui.LeivLabelWidget;
import de.privario.sneakautocrop.gui.LeivOptionScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class LeivConfigScreen extends LeivOptionScreen {

    /**
     * Row budget of one page; sliders take two rows, other widgets one.
     */
    private static final int MAX_ROWS_PER_PAGE = 7;

    private final RuleLayout layout;
    /**
     * Index into pages; it survives rebuilds and is clamped in defineOptions if the page count
     * shrinks.
     */
    private int page = 0;
    private int totalPages = 1;

    /**
     * indexInCategory and pagesInCategory let the label show a category's own page count beside
     * the overall one.
     */
    private record Page(String titleKey, List<ValueRule<?>> rules, int indexInCategory, int pagesInCategory) {}
    private final List<Page> pages = new ArrayList<>();

    public LeivConfigScreen(RuleLayout layout) {
        super(Component.translatable("leivsconfig.gui.config"), DEFAULT_PANEL_W, 260);
        this.layout = layout;
    }

    public LeivConfigScreen(RuleLayout layout, Component title) {
        super(title, DEFAULT_PANEL_W, 260);
        this.layout = layout;
    }

    @Override
    protected void defineOptions(List<LeivOption> options) {
        // Pages are rebuilt from the layout on every call, so totalPages always matches the
        // current layout.
        buildPages();
        totalPages = Math.max(1, pages.size());
        // Example: page 3 with only two pages left becomes 1; an empty layout gives totalPages 1,
        // page 0 and no widgets.
        if (page >= totalPages) page = totalPages - 1;
        if (page < 0) page = 0;
        if (pages.isEmpty()) return;

        for (ValueRule<?> rule : pages.get(page).rules()) {
            addWidgetFor(rule, options);
        }
    }

    private void buildPages() {
        pages.clear();
        for (RuleCategory category : layout.categories()) {
            List<ValueRule<?>> rules = new ArrayList<>();
            for (Rule<?> rule : category.rules()) {
                // Rules that are not ValueRules or that RuleWidgetMapper doesn't support are
                // dropped before paging and take no rows.
                if (rule instanceof ValueRule<?> valueRule && RuleWidgetMapper.isSupported(valueRule)) {
                    rules.add(valueRule);
                }
            }

            List<List<ValueRule<?>>> chunks = new ArrayList<>();
            List<ValueRule<?>> current = new ArrayList<>();
            int rows = 0;
            for (ValueRule<?> rule : rules) {
                int span = rowsFor(rule);
                // A rule starts a new page when it would push past seven rows, but never on an
                // empty page, so an oversized rule still gets a page. Example: three sliders fill
                // six rows; a fourth would make eight, so it opens the next page.
                if (!current.isEmpty() && rows + span > MAX_ROWS_PER_PAGE) {
                    chunks.add(current);
                    current = new ArrayList<>();
                    rows = 0;
                }
                current.add(rule);
                rows += span;
            }
            if (!current.isEmpty()) chunks.add(current);

            // Each category starts on a fresh page, so a page never mixes categories.
            for (int i = 0; i < chunks.size(); i++) {
                pages.add(new Page(category.titleKey(), chunks.get(i), i, chunks.size()));
            }
        }
    }

    private static int rowsFor(ValueRule<?> rule) {
        return switch (RuleWidgetMapper.typeFor(rule)) {
            case SLIDER, DECIMAL_SLIDER -> 2;
            case UNSUPPORTED            -> 0;
            default                     -> 1;
        };
    }

    @SuppressWarnings("unchecked")
    private void addWidgetFor(ValueRule<?> valueRule, List<LeivOption> options) {
        RuleWidgetMapper.WidgetType type = RuleWidgetMapper.typeFor(valueRule);
        String nameKey = valueRule.getTranslationKey();
        // The description key is the name key plus ".desc", e.g.
        // "sneakautocrop.config.radius.desc".
        String descKey = valueRule.getTranslationKey() + ".desc";

        // The casts rely on typeFor matching the value type: TOGGLE to Boolean, SLIDER to Integer,
        // DECIMAL_SLIDER to Double, CYCLE to String; any other type adds no widget.
        switch (type) {
            case TOGGLE -> {
                ValueRule<Boolean> bool = (ValueRule<Boolean>) valueRule;
                options.add(LeivOption.toggle(nameKey, descKey, bool::get, bool::set));
            }
            case SLIDER -> {
                ValueRule<Integer> intRule = (ValueRule<Integer>) valueRule;
                // Missing bounds default to 0 to 100; the step comes from the rule itself.
                int min = intRule.getMin() != null ? intRule.getMin() : 0;
                int max = intRule.getMax() != null ? intRule.getMax() : 100;
                options.add(LeivOption.slider(nameKey, descKey, min, max, intRule.getStep(),
                        intRule::get, intRule::set,
                        v -> formatSliderValue(valueRule, v)));
            }
            case DECIMAL_SLIDER -> {
                ValueRule<Double> doubleRule = (ValueRule<Double>) valueRule;
                double min = doubleRule.getMin() != null ? doubleRule.getMin() : 0.0;
                double max = doubleRule.getMax() != null ? doubleRule.getMax() : 1.0;
                // Decimal sliders always step by 0.1 and show one decimal, formatted with
                // Locale.ROOT so the separator is a dot: 0.46 shows as "0.5".
                options.add(LeivOption.decimalSlider(nameKey, descKey, min, max, 0.1,
                        doubleRule::get, doubleRule::set,
                        v -> String.format(Locale.ROOT, "%.1f", v)));
            }
            case CYCLE -> {
                ValueRule<String> cycleRule = (ValueRule<String>) valueRule;
                String[] values = cycleRule.getCycleValues().toArray(new String[0]);
                // Each cycle value's label key is the rule's key plus the value, e.g. value "fast"
                // gives nameKey + ".fast".
                options.add(LeivOption.cycle(nameKey, descKey, values, cycleRule::get, cycleRule::set,
                        v -> nameKey + "." + v));
            }
        }
    }

    private String formatSliderValue(ValueRule<?> rule, int value) {
        // Only the radius rule, a distance, gets the "blocks" text, with its %s replaced by the
        // number.
        if ("sneakautocrop.config.radius".equals(rule.getTranslationKey())) {
            return resolveText("sneakautocrop.gui.blocks").replace("%s", Integer.toString(value));
        }
        return Integer.toString(value);
    }

    @Override
    protected String onOffText(boolean on) {
        return resolveText(on ? "sneakautocrop.gui.on" : "sneakautocrop.gui.off");
    }

    @Override
    protected void buildWidgets() {
        super.buildWidgets();
        addPagingButtons();
    }

    @Override
    protected int closeButtonY() {
        // With paging the close button sits 44 above the panel bottom, leaving the paging row at
        // 24; otherwise it takes that lower spot.
        return top + panelH - (totalPages > 1 ? 44 : 24);
    }

    private void addPagingButtons() {
        // A single page gets no paging row, matching closeButtonY's lower position.
        if (totalPages <= 1 || pages.isEmpty()) return;
        int y = top + panelH - 24;
        Button prev = addRenderableWidget(Button.builder(Component.literal("◀"), b -> {
            if (page > 0) { page--; refresh(); }
        }).bounds(left + 16, y, 24, 20).build());
        // The buttons are disabled at either end as well as guarded inside their handlers.
        prev.active = page > 0;

        Page current = pages.get(page);
        StringBuilder label = new StringBuilder(resolveText(current.titleKey()));
        if (current.pagesInCategory() > 1) {
            label.append(' ').append(current.indexInCategory() + 1).append('/').append(current.pagesInCategory());
        }
        // Example: the second of three pages of a category titled "Crops", fourth of five overall,
        // reads "Crops 2/3  ·  4/5".
        label.append("  ·  ").append(page + 1).append('/').append(totalPages);
        // The label fills the gap between the two 24-wide buttons: it starts 44 in and is panelW -
        // 88 wide, leaving 44 on each side.
        addRenderableWidget(new LeivLabelWidget(left + 44, y + 4, panelW - 88, 12, font, label.toString()).centered());

        Button next = addRenderableWidget(Button.builder(Component.literal("▶"), b -> {
            if (page < totalPages - 1) { page++; refresh(); }
        }).bounds(left + panelW - 40, y, 24, 20).build());
        next.active = page < totalPages - 1;
    }
}
