/*
 * Registers an F12 key mapping in its own category. At the end of every client tick it drives
 * three client-side behaviours: opening the config screen, playing a select sound when the hotbar
 * slot changes, and playing a charge sound when the player starts using an item. The two static
 * fields carry the previous tick's slot and use state between ticks. They are reset whenever there
 * is no player, so that state does not leak from one world into the next.
 */
package com.bd0518.clangor;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

public class ClangorClient implements ClientModInitializer {

    public static final KeyMapping.Category CLANGOR_CATEGORY = KeyMapping.Category.register(
            Identifier.fromNamespaceAndPath("clangor", "general")
    );

    public static final KeyMapping OPEN_CONFIG_KEY = KeyMappingHelper.registerKeyMapping(
            new KeyMapping(
                    "key.clangor.open_config",
                    InputConstants.Type.KEYSYM,
                    301, // F12
                    CLANGOR_CATEGORY
            )
    );

    /**
     * -1 means no slot has been recorded yet. It suppresses a select sound on the first tick with
     * a player, when any slot would otherwise look like a change.
     */
    private static int lastSelectedSlot = -1;
    private static boolean wasUsingItem = false;

    @Override
    public void onInitializeClient() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // consumeClick runs on every tick, even without a player, so a press made while there
            // is no player is used up and dropped rather than kept for later.
            if (OPEN_CONFIG_KEY.consumeClick()) {
                if (client.player != null) {
                    // 打开配置屏幕（由 YACL 生成）
                    client.setScreen(ClangorConfigScreen.create(client.screen));
                }
            }

            // 快捷栏切换与开始使用物品，只看本地玩家；进入世界后的第一刻只记录槽位
            if (client.player == null) {
                lastSelectedSlot = -1;
                wasUsingItem = false;
                return;
            }
            int slot = client.player.getInventory().getSelectedSlot();
            if (lastSelectedSlot != -1 && slot != lastSelectedSlot) {
                ClangorUtils.playSelectSound(client.player, client.player.getMainHandItem());
            }
            lastSelectedSlot = slot;

            boolean usingItem = client.player.isUsingItem();
            // Only the change from not using to using plays a sound, so a held draw plays once
            // rather than every tick. For example, a category of "bow" yields "use.bow.charge". A
            // null category means no charge sound is played.
            if (usingItem && !wasUsingItem) {
                String category = ClangorUtils.getUseCategory(client.player.getUseItem());
                if (category != null) ClangorUtils.playSound(client.player, "use." + category + ".charge");
            }
            wasUsingItem = usingItem;
        });
    }
}
