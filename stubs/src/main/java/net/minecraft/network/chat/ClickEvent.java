// Stand-in for Minecraft's ClickEvent.
package net.minecraft.network.chat;

import java.nio.file.Path;

public interface ClickEvent {
    record OpenFile(Path path) implements ClickEvent {
    }
}
