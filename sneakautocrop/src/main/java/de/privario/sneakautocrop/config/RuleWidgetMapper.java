package de.privario.sneakautocrop.config;

import de.privario.leivsapi.rule.Rule;
import de.privario.leivsapi.rule.ValueRule;

/**
 * Picks the widget for a rule from the type of its value.
 */
public final class RuleWidgetMapper {

    public enum WidgetType { TOGGLE, SLIDER, DECIMAL_SLIDER, CYCLE, UNSUPPORTED }

    private RuleWidgetMapper() {}

    public static WidgetType typeFor(Rule<?> rule) {
        // Only ValueRules carry a value, so every other rule is unsupported.
        if (!(rule instanceof ValueRule<?> valueRule)) return WidgetType.UNSUPPORTED;
        Object value = valueRule.get();
        if (value instanceof Boolean) return WidgetType.TOGGLE;
        if (value instanceof Integer) return WidgetType.SLIDER;
        if (value instanceof Double) return WidgetType.DECIMAL_SLIDER;
        // A String rule needs values to cycle through.
        if (value instanceof String && !valueRule.getCycleValues().isEmpty()) return WidgetType.CYCLE;
        return WidgetType.UNSUPPORTED;
    }

    public static boolean isSupported(ValueRule<?> rule) {
        return typeFor(rule) != WidgetType.UNSUPPORTED;
    }
}
