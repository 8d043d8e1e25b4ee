package de.privario.sneakautocrop;

import de.privario.sneakautocrop.server.ServerCropConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class CropHarvestHandler {

    /** Ticks each server player still waits after their last harvest, by UUID. */
    private static final Map<UUID, Integer> cooldowns = new HashMap<>();

    private CropHarvestHandler() {}

    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Each server player has their own cooldown, counted down by their own ticks before the
        // other checks run, so one player's harvest never pauses another's.
        int cooldown = cooldowns.getOrDefault(player.getUUID(), 0);
        if (cooldown > 0) { cooldowns.put(player.getUUID(), cooldown - 1); return; }
        if (!player.isCrouching()) return;
        // A harvest needs a server-side player who is crouching and for whom the config is active.
        if (!ServerCropConfig.isActiveFor(player.getUUID())) return;

        ServerLevel level = player.level();
        BlockPos origin = player.blockPosition();
        int radius = ServerCropConfig.getRadius();
        boolean didHarvest = false;

        // Harvest at most one crop per tick
        for (int x = -radius; x <= radius && !didHarvest; x++) {
            // Scans a (2r+1)×(2r+1) square at the player's feet height, x outer and z inner, so
            // the first mature crop in that order wins. Radius 2 checks 25 blocks, and radius 0
            // checks only the player's own position.
            for (int z = -radius; z <= radius && !didHarvest; z++) {
                didHarvest = tryHarvest(level, origin.offset(x, 0, z), player);
            }
        }

        // The cooldown restarts only after a successful harvest. An empty scan retries on the next
        // tick.
        if (didHarvest) {
            cooldowns.put(player.getUUID(), ServerCropConfig.getCooldown());
        }
    }

    private static boolean tryHarvest(Level level, BlockPos pos, ServerPlayer player) {
        BlockState state = level.getBlockState(pos);
        Block block = state.getBlock();

        // Only CropBlock subclasses at max age count, so growing crops and other plants are left
        // alone.
        if (!(block instanceof CropBlock crop)) return false;
        if (!crop.isMaxAge(state)) return false;

        // Breaks the block with drops, attributed to the player, then replants the same crop at
        // age 0. UPDATE_ALL notifies neighbours and sends the change to clients.
        level.destroyBlock(pos, true, player);
        level.setBlock(pos, crop.getStateForAge(0), Block.UPDATE_ALL);
        return true;
    }
}
