/*
 * Reload listener for client resources. On each reload it rescans the sound folders through
 * SoundFolderManager and empties ClangorUtils' set of confirmed prefixes, so that later
 * isFolderNotEmpty calls see the current packs. It runs only after register has added it to the
 * client resource reload listeners.
 */
package com.bd0518.clangor;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ResourceManager;

public class ExternalResourceLoader implements SimpleSynchronousResourceReloadListener {
    public static final Identifier ID = Identifier.fromNamespaceAndPath("clangor", "external_loader");

    @Override
    public Identifier getFabricId() { return ID; }

    @Override
    public void onResourceManagerReload(ResourceManager manager) {
        Clangor.LOGGER.info("[Clangor] Reload signal detected, performing pre-scan...");

        // 1. 重新扫描声音文件夹
        SoundFolderManager.scan();

        // 2. 清理资源查询缓存，使之后的判定读取最新状态
        ClangorUtils.clearResourceManagerCache();

        Clangor.LOGGER.info("[Clangor] Pre-scan completed.");
    }

    public static void register() {
        // A new listener is registered on each call, so this should run once.
        ResourceManagerHelper.get(PackType.CLIENT_RESOURCES).registerReloadListener(new ExternalResourceLoader());
    }
}
