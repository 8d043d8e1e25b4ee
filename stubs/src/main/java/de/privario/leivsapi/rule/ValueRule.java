// Stand-in for the maker's LeivsAPI ValueRule: a rule holding a value, with an optional range and,
// for text rules, the values it cycles through.
package de.privario.leivsapi.rule;

import java.util.List;

public class ValueRule<T> implements Rule<T> {
    private final String translationKey;
    private final List<String> cycleValues;
    private T value;
    private T min;
    private T max;

    public ValueRule(String translationKey, T defaultValue, String... cycleValues) {
        this.translationKey = translationKey;
        this.value = defaultValue;
        this.cycleValues = List.of(cycleValues);
    }

    public static ValueRule<Boolean> bool(String translationKey, boolean defaultValue) {
        return new ValueRule<>(translationKey, defaultValue);
    }

    public static ValueRule<Integer> integer(String translationKey, int defaultValue) {
        return new ValueRule<>(translationKey, defaultValue);
    }

    public ValueRule<T> range(T min, T max) {
        this.min = min;
        this.max = max;
        return this;
    }

    @Override
    public String getTranslationKey() { return translationKey; }
    public T get() { return value; }
    public void set(T value) { this.value = value; }
    public T getMin() { return min; }
    public T getMax() { return max; }
    public int getStep() { return 1; }
    public List<String> getCycleValues() { return cycleValues; }
}
