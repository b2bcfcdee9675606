// Stand-in for Minecraft's FolderRepositorySource, the mod's mixin target; the stand-in Minecraft
// lists resourcepacks/ itself.
package net.minecraft.server.packs.repository;

import java.nio.file.Path;
import java.util.function.Consumer;

import net.minecraft.server.packs.PackType;

public class FolderRepositorySource {
    private final PackType packType;

    public FolderRepositorySource(Path folder, PackType packType) {
        this.packType = packType;
    }

    public void loadPacks(Consumer<Pack> consumer) {
    }
}
