// Stand-in for Minecraft's Resource: the pack that holds a file.
package net.minecraft.server.packs.resources;

public record Resource(String sourcePackId) {
}
