/*
 * After FolderRepositorySource has listed its packs, adds a pack read from the config folder's
 * clangor directory, the folder that SoundFolderManager.scan fills. It does this only for the
 * client-resources source and only while builtinPackEnabled is set.
 */
package com.bd0518.clangor.mixin;

import com.bd0518.clangor.ClangorConfig;

import java.util.Optional;
import java.util.function.Consumer;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.repository.FolderRepositorySource;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 内置包：启用时把 <config dir>/clangor 作为始终开启的资源包交给客户端的资源包列表。
 */
@Mixin(FolderRepositorySource.class)
public abstract class FolderRepositorySourceMixin {
    /**
     * The source's own pack type, which tells the resource-pack folder source apart from the
     * data-pack one.
     */
    @Shadow @Final private PackType packType;

    @Inject(method = "loadPacks", at = @At("TAIL"))
    private void clangor$addBuiltinPack(Consumer<Pack> consumer, CallbackInfo ci) {
        // The switch is read on each listing, so a change takes effect at the next resource
        // reload.
        if (packType != PackType.CLIENT_RESOURCES || !ClangorConfig.INSTANCE.builtinPackEnabled) return;
        // PackSelectionConfig marks the pack required, placed at the top and not fixed in
        // position. A null result is skipped, which leaves the pack out of the list.
        Pack pack = Pack.readMetaAndCreate(
                new PackLocationInfo("clangor_builtin", Component.literal("Clangor"), PackSource.BUILT_IN, Optional.empty()),
                new PathPackResources.PathResourcesSupplier(FabricLoader.getInstance().getConfigDir().resolve("clangor")),
                PackType.CLIENT_RESOURCES,
                new PackSelectionConfig(true, Pack.Position.TOP, false));
        if (pack != null) consumer.accept(pack);
    }
}
