// Stand-in for Minecraft's ServerPlayer: a player on the server, standing in its level.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final ServerLevel level;
    private final BlockPos pos;

    public ServerPlayer(String name, ServerLevel level, BlockPos pos) {
        super(name);
        this.level = level;
        this.pos = pos;
    }

    public ServerLevel level() {
        return level;
    }

    public BlockPos blockPosition() {
        return pos;
    }
}
