// Stand-in for Minecraft's Level: its blocks in a map (absent = air), and the drops that destroyed
// blocks gave, counted per player.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    private static final BlockState AIR = new BlockState(new Block("air"), 0);

    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final Map<Player, Integer> drops = new HashMap<>();

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, AIR);
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        return true;
    }

    public boolean destroyBlock(BlockPos pos, boolean drop, Player entity) {
        if (getBlockState(pos) == AIR) return false;
        blocks.remove(pos);
        if (drop) drops.merge(entity, 1, Integer::sum);
        return true;
    }
}
