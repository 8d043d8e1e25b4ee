// Stand-in for Minecraft's BlockState: a block and its age.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public record BlockState(Block block, int age) {
    public Block getBlock() {
        return block;
    }
}
