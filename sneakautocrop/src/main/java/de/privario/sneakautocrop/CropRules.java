package de.privario.sneakautocrop;

import de.privario.leivsapi.rule.RuleEngine;
import de.privario.leivsapi.rule.RuleLayout;
import de.privario.leivsapi.rule.ValueRule;

/**
 * Config rules for SneakAutoCrop.
 *
 * <p>Open the in-game config with the H key to edit values.
 */
public final class CropRules {

    /**
     * Master toggle. Set to {@code false} in the config to disable the feature.
     */
    public static final ValueRule<Boolean> ENABLED =
            ValueRule.bool("sneakautocrop.config.enabled", true);

    /**
     * Harvesting radius in crop-block distance from the player.
     * {@code 2} means a 5×5 grid. Min 1, max 5.
     */
    public static final ValueRule<Integer> RADIUS =
            ValueRule.integer("sneakautocrop.config.radius", 2).range(1, 5);

    /**
     * Ticks to wait after a harvest before the next one.
     * Lower = faster harvesting. Default 4 ≈ 0.2 s.
     */
    public static final ValueRule<Integer> COOLDOWN =
            ValueRule.integer("sneakautocrop.config.cooldown", 4).range(0, 40);

    /**
     * All three rules sit in one "harvest" group; the constructor hands this layout to both the
     * config menu and the H keybind.
     */
    public static final RuleLayout LAYOUT = new RuleLayout()
            .add("harvest", ENABLED)
            .add("harvest", RADIUS)
            .add("harvest", COOLDOWN);

    private CropRules() {}

    /**
     * Called once from the mod constructor, before the tick listener that reads these rules is
     * added.
     */
    public static void register() {
        RuleEngine.get().registerRule(ENABLED);
        RuleEngine.get().registerRule(RADIUS);
        RuleEngine.get().registerRule(COOLDOWN);
    }
}
