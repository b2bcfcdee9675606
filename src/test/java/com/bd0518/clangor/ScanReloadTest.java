/*
 * Checks that a scan creates the event folders, the vanilla folders and pack.mcmeta, and lists a
 * dropped .ogg. It also checks that a resource reload and the reload command each refresh what the
 * mod sees.
 */
package com.bd0518.clangor;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ScanReloadTest {
    @BeforeAll
    static void start() throws Exception {
        TestHost.start();
        ClangorConfig.INSTANCE = new ClangorConfig();
    }

    @Test
    void scanCreatesFoldersAndListsDroppedSound() throws Exception {
        TestHost.drop("vanilla/entity/zombie/ambient");
        assertTrue(SoundFolderManager.DISCOVERED_SOUNDS.contains("vanilla.entity.zombie.ambient.test"));
        String sounds = Files.readString(TestHost.SOUNDS.resolveSibling("sounds.json"));
        // The event key is the file's folder in dotted form. Its entry is the file's path under
        // sounds/, with the clangor namespace and without .ogg.
        assertEquals("clangor:vanilla/entity/zombie/ambient/test", JsonParser.parseString(sounds).getAsJsonObject()
                .getAsJsonObject("vanilla.entity.zombie.ambient").getAsJsonArray("sounds").get(0).getAsString());
        // This folder comes from the event id list, so it exists even though nothing was dropped
        // in it.
        assertTrue(Files.isDirectory(TestHost.SOUNDS.resolve("hit/weapon_n_tool/axe/crit")));
        assertTrue(Files.isDirectory(TestHost.SOUNDS.resolve("vanilla/item")));
        assertTrue(Files.exists(TestHost.CONFIG_DIR.resolve("clangor/pack.mcmeta")));
    }

    @Test
    void reloadRescansAndDropsResourceCache() throws Exception {
        // With the built-in pack off, the reload below leaves the config folder's pack out of the
        // client's pack list.
        ClangorConfig.INSTANCE.builtinPackEnabled = false;
        Path pack = TestHost.GAME_DIR.resolve("resourcepacks/external");
        Files.createDirectories(pack.resolve("assets/clangor/sounds/select/mace"));
        Files.write(pack.resolve("assets/clangor/sounds/select/mace/clang.ogg"), new byte[0]);
        assertTrue(ClangorUtils.isFolderNotEmpty("select.mace"));
        // The positive answer is cached until a reload.
        TestHost.deleteTree(pack);
        assertTrue(ClangorUtils.isFolderNotEmpty("select.mace"));
        Minecraft.getInstance().reloadResourcePacks();
        // After the reload the removed file is no longer seen.
        assertFalse(ClangorUtils.isFolderNotEmpty("select.mace"));

        ClangorConfig.INSTANCE.builtinPackEnabled = true;
        // The file is written without a scan, so only the command's rescan can add it to
        // DISCOVERED_SOUNDS.
        Files.write(TestHost.SOUNDS.resolve("select/crossbow/twang.ogg"), new byte[0]);
        List<Component> feedback = new ArrayList<>();
        ClientCommandManager.getActiveDispatcher().execute("clangor reload", feedback::add);
        assertTrue(SoundFolderManager.DISCOVERED_SOUNDS.contains("select.crossbow.twang"));
        assertEquals(1, feedback.size());
    }
}
