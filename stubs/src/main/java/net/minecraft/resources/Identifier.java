// Stand-in for Minecraft's Identifier: a namespaced id such as sneakautocrop:config.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }
}
