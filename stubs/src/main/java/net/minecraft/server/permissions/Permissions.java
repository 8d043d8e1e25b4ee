// Stand-in for Minecraft's Permissions: the permission the gamemaster commands ask for.
package net.minecraft.server.permissions;

public final class Permissions {
    public static final String COMMANDS_GAMEMASTER = "commands.gamemaster";

    private Permissions() {}
}
