/*
 * Mod entry point that wires the mod together in its constructor: crop rules, then on the client
 * only the config screen, its key and the client hooks, then game-bus listeners for harvesting,
 * for loading and saving the server crop config around the server's life, for commands and for
 * syncing each player who logs in. CropRules.register is called before CropRules.LAYOUT is handed
 * to the screen code.
 */
package de.privario.sneakautocrop;

import com.mojang.logging.LogUtils;

import de.privario.sneakautocrop.client.SneakAutoCropClient;
import de.privario.sneakautocrop.config.ConfigMenuAdapter;
import de.privario.sneakautocrop.server.CropSync;
import de.privario.sneakautocrop.server.ServerCropConfig;
import de.privario.sneakautocrop.server.SneakAutoCropCommand;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;

@Mod(SneakAutoCrop.MODID)
public class SneakAutoCrop {
    public static final String MODID = "sneakautocrop";

    public static final Logger LOGGER = LogUtils.getLogger();

    public SneakAutoCrop() {
        // The mod's own event bus comes from its container looked up by MODID; Optional.get throws
        // if no container with that id is loaded.
        IEventBus modEventBus = ModList.get().getModContainerById(MODID).get().getEventBus();

        CropRules.register();
        // The adapter's config screen, its key and the translations exist only on the client, so
        // a dedicated server never loads the screen classes.
        if (FMLEnvironment.getDist() == Dist.CLIENT) {
            ConfigMenuAdapter.register(modEventBus, CropRules.LAYOUT);
            ConfigMenuAdapter.registerKeybind(modEventBus, "key.sneakautocrop.config", GLFW.GLFW_KEY_H, CropRules.LAYOUT);
            SneakAutoCropClient.register();
        }
        // The handler returns at once for anything that is not a ServerPlayer, so client-side
        // player ticks do nothing.
        NeoForge.EVENT_BUS.addListener(CropHarvestHandler::onPlayerTick);

        // The server config is read once the server has started and written back when it begins
        // stopping.
        NeoForge.EVENT_BUS.addListener((ServerStartedEvent e) -> ServerCropConfig.load());
        NeoForge.EVENT_BUS.addListener((ServerStoppingEvent e) -> ServerCropConfig.save());

        NeoForge.EVENT_BUS.addListener((RegisterCommandsEvent e) ->
                SneakAutoCropCommand.register(e.getDispatcher()));

        // Each player joining the server gets CropSync's data sent to them.
        NeoForge.EVENT_BUS.addListener((PlayerEvent.PlayerLoggedInEvent e) -> {
            if (e.getEntity() instanceof ServerPlayer sp) CropSync.sendTo(sp);
        });

        LOGGER.info("Sneak Auto-Crop loaded!");
    }
}
