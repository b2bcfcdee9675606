/*
 * Registers a client-side clangor command. Its export branch starts
 * ResourcePackExporter.exportAsync and replies at once. Its reload branch rescans the sound
 * folders and then reloads the client's resource packs.
 */
package com.bd0518.clangor;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/**
 * Client commands: "/clangor export" and "/clangor reload".
 */
public class CommandManager {
    public static void register() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(
                ClientCommandManager.literal("clangor")
                        .then(ClientCommandManager.literal("export").executes(context -> {
                            // 导出在后台线程进行，完成后导出器在聊天栏报告 zip
                            ResourcePackExporter.exportAsync(null);
                            // This reply comes before the export ends; the result arrives later as
                            // its own chat line.
                            context.getSource().sendFeedback(Component.literal("§e[Clangor] Exporting sound pack..."));
                            return 1;
                        }))
                        .then(ClientCommandManager.literal("reload").executes(context -> {
                            // 资源重载会再次调用 ExternalResourceLoader
                            SoundFolderManager.scan();
                            // The scan runs first so that sounds.json and DISCOVERED_SOUNDS are
                            // current when the reload reads the pack.
                            Minecraft.getInstance().reloadResourcePacks();
                            context.getSource().sendFeedback(Component.literal("§a[Clangor] Sound folders rescanned, resources reloading."));
                            return 1;
                        }))));
    }
}
