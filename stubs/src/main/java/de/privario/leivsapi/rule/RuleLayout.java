// Stand-in for the maker's LeivsAPI RuleLayout: rules grouped by category id, in order of first use.
package de.privario.leivsapi.rule;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RuleLayout {
    private final Map<String, List<Rule<?>>> rulesByCategory = new LinkedHashMap<>();

    public RuleLayout add(String categoryId, Rule<?> rule) {
        rulesByCategory.computeIfAbsent(categoryId, id -> new ArrayList<>()).add(rule);
        return this;
    }

    public List<RuleCategory> categories() {
        return rulesByCategory.entrySet().stream().map(e -> new RuleCategory(e.getKey(), e.getValue())).toList();
    }
}
