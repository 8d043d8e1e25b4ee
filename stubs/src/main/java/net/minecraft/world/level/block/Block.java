// Stand-in for Minecraft's Block: a kind of block, known by its name.
package net.minecraft.world.level.block;

public class Block {
    public static final int UPDATE_ALL = 3;

    public final String name;

    public Block(String name) {
        this.name = name;
    }
}
