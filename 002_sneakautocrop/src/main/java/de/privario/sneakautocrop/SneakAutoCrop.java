package de.privario.sneakautocrop;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(SneakAutoCrop.MODID)
public class SneakAutoCrop {
    public static final String MODID = "sneakautocrop";

    public static final Logger LOGGER = LogUtils.getLogger();

    public SneakAutoCrop(IEventBus modEventBus, ModContainer modContainer) {
        // Player tick events fire on the game bus, so this listener registers on
        // NeoForge.EVENT_BUS, not modEventBus.
        NeoForge.EVENT_BUS.addListener(SneakAutoCropGameEvents::onPlayerTick);

    LOGGER.info("Sneak Auto-Crop loaded!");
    }
}
