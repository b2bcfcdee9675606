// Stand-in for Minecraft's Pack: where a pack is, how to open it, and how it is selected.
package net.minecraft.server.packs.repository;

import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;

public record Pack(PackLocationInfo location, ResourcesSupplier resources, PackType type, PackSelectionConfig selectionConfig) {
    public static Pack readMetaAndCreate(PackLocationInfo location, ResourcesSupplier resources, PackType type, PackSelectionConfig selectionConfig) {
        return new Pack(location, resources, type, selectionConfig);
    }

    public interface ResourcesSupplier {
    }

    public enum Position {
        TOP
    }
}
