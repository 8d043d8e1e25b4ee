// Stand-in for the maker's LeivsAPI Rule: a config rule known by its translation key.
package de.privario.leivsapi.rule;

public interface Rule<T> {
    String getTranslationKey();
}
