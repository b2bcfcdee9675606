/*
 * Runs two exports, one from the Export tab's button and one from the clangor export command. It
 * checks the zip left in resourcepacks: its timestamped name, its entries, no zip inside it, and
 * one chat line per export.
 */
package com.bd0518.clangor;

import static org.junit.jupiter.api.Assertions.*;

import dev.isxander.yacl3.api.ButtonOption;
import dev.isxander.yacl3.gui.YACLScreen;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ExportTest {
    @BeforeAll
    static void start() throws Exception {
        TestHost.start();
    }

    @Test
    void exportFromButtonAndCommandWritesPackZipAndChatLine() throws Exception {
        TestHost.drop("swing/sword/iron");
        // An earlier zip in the pack folder must not be packed into the new one, which the
        // noneMatch check below confirms.
        Files.writeString(TestHost.CONFIG_DIR.resolve("clangor/old.zip"), "an earlier export");
        LocalPlayer player = TestHost.enterWorld();
        YACLScreen screen = (YACLScreen) ClangorConfigScreen.create(null);
        ButtonOption export = (ButtonOption) ConfigTest.tab(screen, "Export").options().get(0);
        export.action().accept(screen, export);
        // Export runs on its own thread. await polls every 20 ms for up to 500 rounds, about 10 s,
        // and then gives up without failing, leaving the checks below to fail.
        TestHost.await(() -> player.chat.size() == 1);

        Path packs = TestHost.GAME_DIR.resolve("resourcepacks");
        Path zip;
        try (Stream<Path> files = Files.list(packs)) {
            // Takes the first file listed, which assumes the export zip is the only entry in
            // resourcepacks.
            zip = files.findFirst().orElseThrow();
        }
        assertTrue(zip.getFileName().toString().matches("Clangor_Export_\\d{8}_\\d{6}\\.zip"));
        assertTrue(player.chat.get(0).getString().contains(zip.getFileName().toString()));
        try (ZipFile file = new ZipFile(zip.toFile())) {
            List<String> entries = Collections.list(file.entries()).stream().map(ZipEntry::getName).toList();
            assertTrue(entries.containsAll(List.of("pack.mcmeta", "assets/clangor/sounds.json",
                    "assets/clangor/sounds/swing/sword/iron/test.ogg", "README.txt")), entries.toString());
            assertTrue(entries.stream().noneMatch(e -> e.endsWith(".zip")));
        }

        List<Component> feedback = new ArrayList<>();
        ClientCommandManager.getActiveDispatcher().execute("clangor export", feedback::add);
        TestHost.await(() -> player.chat.size() == 2);
        // The command gives exactly one feedback line, its start notice; the finished export shows
        // up as the second chat line.
        assertEquals(1, feedback.size());
        assertEquals(2, player.chat.size());
        // Removed so that later tests start with no resourcepacks folder.
        TestHost.deleteTree(packs);
    }
}
