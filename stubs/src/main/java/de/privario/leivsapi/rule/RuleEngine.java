// Stand-in for the maker's LeivsAPI RuleEngine: the registered rules by translation key.
package de.privario.leivsapi.rule;

import java.util.HashMap;
import java.util.Map;

public class RuleEngine {
    private static final RuleEngine INSTANCE = new RuleEngine();

    private final Map<String, Rule<?>> rules = new HashMap<>();

    public static RuleEngine get() {
        return INSTANCE;
    }

    public void registerRule(Rule<?> rule) {
        rules.put(rule.getTranslationKey(), rule);
    }

    public Rule<?> getRule(String translationKey) {
        return rules.get(translationKey);
    }
}
