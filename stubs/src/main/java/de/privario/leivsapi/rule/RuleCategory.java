// Stand-in for the maker's LeivsAPI RuleCategory: a titled group of rules.
package de.privario.leivsapi.rule;

import java.util.List;

public record RuleCategory(String titleKey, List<Rule<?>> rules) {}
