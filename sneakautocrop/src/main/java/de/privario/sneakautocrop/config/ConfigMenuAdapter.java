/*
 * Hooks a rule layout into the mod's config menu by registering a config-screen factory on a mod
 * container, and passes key registration to ConfigKeybindManager only on the client. Both register
 * overloads install the same factory, which builds a new LeivConfigScreen for the layout each time
 * the menu asks.
 */
package de.privario.sneakautocrop.config;

import de.privario.leivsapi.rule.RuleLayout;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

public final class ConfigMenuAdapter {

    private ConfigMenuAdapter() {}

    public static void register(IEventBus modBus, RuleLayout layout) {
        // Uses whichever container is active when called; if there is none, nothing is registered,
        // and modBus is not used either way.
        ModContainer container = ModLoadingContext.get().getActiveContainer();
        if (container != null) {
            container.registerExtensionPoint(IConfigScreenFactory.class,
                    (mc, parent) -> createScreen(layout, parent));
        }
    }

    public static void register(ModContainer container, RuleLayout layout) {
        container.registerExtensionPoint(IConfigScreenFactory.class,
                (mc, parent) -> createScreen(layout, parent));
    }

    /**
     * The parent screen is not kept, so the new screen holds no reference to where it was opened
     * from.
     */
    private static Screen createScreen(RuleLayout layout, Screen parent) {
        return new LeivConfigScreen(layout);
    }

    public static void registerKeybind(IEventBus modEventBus, String keyName, int defaultKeyCode, RuleLayout layout) {
        // Repeats the caller's side check, so calling this on a dedicated server registers
        // nothing.
        if (FMLEnvironment.getDist() == Dist.CLIENT) {
            ConfigKeybindManager.register(modEventBus, keyName, defaultKeyCode, layout);
        }
    }
}
