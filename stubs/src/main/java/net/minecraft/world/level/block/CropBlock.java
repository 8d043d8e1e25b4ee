// Stand-in for Minecraft's CropBlock: a crop that grows through ages 0 to 7, like wheat.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class CropBlock extends Block {
    private static final int MAX_AGE = 7;

    public CropBlock(String name) {
        super(name);
    }

    public boolean isMaxAge(BlockState state) {
        return state.age() >= MAX_AGE;
    }

    public BlockState getStateForAge(int age) {
        return new BlockState(this, age);
    }
}
