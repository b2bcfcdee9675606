/*
 * Tests the settings round trip through the config screen and clangor.json, the fallback for a
 * malformed file, and a screen button that opens a sound folder. TestHost starts the mod once, and
 * every test starts from a fresh default INSTANCE. The tab and group helpers find screen parts by
 * their shown name and fail the test when none match.
 */
package com.bd0518.clangor;

import static org.junit.jupiter.api.Assertions.*;

import dev.isxander.yacl3.api.ButtonOption;
import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.gui.YACLScreen;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Util;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConfigTest {
    private static final Path FILE = TestHost.CONFIG_DIR.resolve("clangor.json");

    @BeforeAll
    static void start() throws Exception {
        TestHost.start();
    }

    @BeforeEach
    void defaults() {
        ClangorConfig.INSTANCE = new ClangorConfig();
    }

    static ConfigCategory tab(YACLScreen screen, String name) {
        return screen.config.categories().stream().filter(c -> c.name().getString().equals(name)).findFirst().orElseThrow();
    }

    static OptionGroup group(YACLScreen screen, String tab, String name) {
        return tab(screen, tab).groups().stream().filter(g -> g.name().getString().equals(name)).findFirst().orElseThrow();
    }

    @Test
    @SuppressWarnings("unchecked")
    void savedHitSettingIsKeptOverRestartAndChangesPlayVolume() throws Exception {
        TestHost.drop("hit/weapon_n_tool/axe/crit");
        YACLScreen screen = (YACLScreen) ClangorConfigScreen.create(null);
        Option<Float> volume = (Option<Float>) group(screen, "Hit", "Axe").options().stream()
                .filter(o -> o.name().getString().equals("Volume")).findFirst().orElseThrow();
        volume.requestSet(0.5f);
        screen.finishOrSave();
        assertTrue(Files.readString(FILE).contains("0.5"));

        // Loading again stands for a restart.
        ClangorConfig.INSTANCE = ClangorConfig.load();
        // The crit event hit.weapon_n_tool.axe.crit takes its settings from the hit map's axe
        // entry.
        assertEquals(0.5f, ClangorConfig.INSTANCE.hit.get("axe").volume);
        LocalPlayer player = TestHost.enterWorld();
        ClangorUtils.playSound(player, "hit.weapon_n_tool.axe.crit");
        // The level's played list records each sound with the volume it was played at.
        assertEquals(0.5f, player.level().played.get(0).volume());
    }

    @Test
    void unreadableFileGivesDefaults() throws Exception {
        Files.writeString(FILE, "{ not json");
        ClangorConfig config = ClangorConfig.load();
        assertTrue(config.globalEnabled);
        assertEquals(1.0f, config.hit.get("axe").volume);
        // The file is removed so that later loads in the run do not read the broken text.
        Files.delete(FILE);
    }

    @Test
    void openFolderButtonOpensExistingFolder() {
        YACLScreen screen = (YACLScreen) ClangorConfigScreen.create(null);
        // The first option in the Bow group of the Use tab is the open-folder button.
        ButtonOption button = (ButtonOption) group(screen, "Use", "Bow").options().get(0);
        button.action().accept(screen, button);
        List<String> opened = Util.getPlatform().opened;
        // The platform keeps each path it was asked to open; the last one is the button's.
        Path folder = Path.of(opened.get(opened.size() - 1));
        assertEquals(TestHost.SOUNDS.resolve("use/bow/charge"), folder);
        // The folder must already exist, which the scans ensure by creating one for each event id.
        assertTrue(Files.isDirectory(folder));
    }
}
