// Stand-in for NeoForge's RegisterKeyMappingsEvent: fired on each mod bus; adds key mappings and
// their categories to the client.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    public void registerCategory(KeyMapping.Category category) {
        Minecraft.getInstance().keyCategories.add(category);
    }

    public void register(KeyMapping mapping) {
        Minecraft.getInstance().keyMappings.add(mapping);
    }
}
