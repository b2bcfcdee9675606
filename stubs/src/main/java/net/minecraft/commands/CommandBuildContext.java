// Stand-in for Minecraft's CommandBuildContext, which client command callbacks receive.
package net.minecraft.commands;

public interface CommandBuildContext {
}
