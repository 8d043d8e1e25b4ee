/*
 * Keeps a map from key mapping to rule layout, filled by register, and one shared client-tick
 * listener that checks every stored key. register builds the mapping and its category from the key
 * name and adds a mod-bus listener that registers both when key mappings are registered, so it
 * must run before that event fires. A press opens a LeivConfigScreen for that key's layout, but
 * only while a player exists and no screen is open.
 */
package de.privario.sneakautocrop.config;

import com.mojang.blaze3d.platform.InputConstants;

import de.privario.leivsapi.rule.RuleLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;

// ---------------------------------------------------------------------------
// Registers the provided keybinds and opens the config screen for them when triggered.
// ---------------------------------------------------------------------------

public final class ConfigKeybindManager {

    /**
     * LinkedHashMap keeps registration order, so the tick loop checks keys in the order they were
     * added.
     */
    private static final Map<KeyMapping, RuleLayout> BINDINGS = new LinkedHashMap<>();
    /**
     * One listener serves every entry in BINDINGS, so it is added only on the first register call.
     */
    private static boolean tickListenerRegistered = false;

    private ConfigKeybindManager() {}

    public static void register(IEventBus modEventBus, String keyName, int defaultKeyCode, RuleLayout layout) {
        // The category namespace comes from the key name: "key.sneakautocrop.config" gives
        // namespace "sneakautocrop" with path "config".
        KeyMapping.Category category = new KeyMapping.Category(Identifier.fromNamespaceAndPath(ConfigKeys.modIdFor(keyName), "config"));
        KeyMapping mapping = new KeyMapping(keyName, InputConstants.Type.KEYBOARD, defaultKeyCode, category);
        BINDINGS.put(mapping, layout);
        modEventBus.addListener(RegisterKeyMappingsEvent.class, event -> {
            event.registerCategory(category);
            event.register(mapping);
        });
        registerTickListenerOnce();
    }

    private static void registerTickListenerOnce() {
        if (!tickListenerRegistered) {
            tickListenerRegistered = true;
            NeoForge.EVENT_BUS.addListener(ConfigKeybindManager::onClientTick);
        }
    }

    private static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.gui.screen() != null) return;

        for (Map.Entry<KeyMapping, RuleLayout> entry : BINDINGS.entrySet()) {
            // The while drains every queued click so presses don't carry into later ticks; each
            // one sets a new screen, so repeated presses just replace it.
            while (entry.getKey().consumeClick()) {
                mc.gui.setScreen(new LeivConfigScreen(entry.getValue()));
            }
        }
    }
}
