/*
 * Packs the contents of the config "clangor" folder into a timestamped zip in the game's
 * resourcepacks folder and adds README.txt at the zip root. The folder scan, the walk and the zip
 * writing run on a background thread. Chat feedback and the caller's callback are posted back to
 * the client thread only if the export succeeds.
 */
package com.bd0518.clangor;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CompletableFuture;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

public class ResourcePackExporter {

    /**
     * "\s" keeps the trailing space that a text block would otherwise strip from the end of the
     * line.
     */
    private static final String README_CONTENT = """
            Clangor Sound Pack
            ==================
            
            About:
            ------
            This pack is built for the "Clangor" mod.\s
            (Note: Clangor is the technical framework used to generate this pack;\s
            the audio content inside is curated by the pack creator.)
            
            Getting Started:
            ----------------
            1. Install the [Clangor] mod.
            2. Put this .zip file in your "resourcepacks" folder.
            3. Enable it in the game menu.
            4. Tip: Move this pack above other sound packs in the list to ensure it works!
            
            Sharing your pack:
            ------------------
            If you share your custom sound pack, please take a moment to credit the\s
            original sound designers or sources of your audio files. It shows respect\s
            for the creators and helps the community grow.
            
            Happy modding!""";

    public static void exportAsync(Runnable onComplete) {
        CompletableFuture.runAsync(() -> {
            try {
                // The scan refreshes SoundFolderManager's list from the same files that are about
                // to be zipped.
                SoundFolderManager.scan();

                Path sourceDir = FabricLoader.getInstance().getConfigDir().resolve("clangor");
                Path targetDir = FabricLoader.getInstance().getGameDir().resolve("resourcepacks");

                // The name resolves to the second. newOutputStream truncates an existing file, so
                // a second export within the same second overwrites the first.
                String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                Path zipPath = targetDir.resolve("Clangor_Export_" + timestamp + ".zip");

                if (!Files.exists(targetDir)) {
                    Files.createDirectories(targetDir);
                }

                try (ZipOutputStream zos = new ZipOutputStream(Files.newOutputStream(zipPath))) {
                    Files.walkFileTree(sourceDir, new SimpleFileVisitor<>() {
                        @Override
                        public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                            // Zip files in the source folder, such as copied exports, are left out
                            // of the archive.
                            if (file.toString().endsWith(".zip")) return FileVisitResult.CONTINUE;

                            // Entry names are relative to the source folder and use '/' as zip
                            // entries require. For example, "<config>/clangor/a/b.ogg" becomes
                            // "a/b.ogg".
                            String entryName = sourceDir.relativize(file).toString().replace(File.separator, "/");
                            zos.putNextEntry(new ZipEntry(entryName));
                            Files.copy(file, zos);
                            zos.closeEntry();
                            return FileVisitResult.CONTINUE;
                        }
                    });

                    zos.putNextEntry(new ZipEntry("README.txt"));
                    zos.write(README_CONTENT.getBytes(StandardCharsets.UTF_8));
                    zos.closeEntry();
                }

                // The chat message and the callback touch client state, so they are queued on the
                // client thread. They run only after the zip is closed.
                Minecraft.getInstance().execute(() -> {
                    sendFeedback(zipPath);
                    if (onComplete != null) onComplete.run();
                });

            } catch (IOException e) {
                Clangor.LOGGER.error("Export failed", e);
            }
        });
    }

    private static void sendFeedback(Path zipPath) {
        // "§a" colours the prefix green. Clicking the underlined file name opens the folder that
        // contains the zip.
        Component message = Component.literal("§a[Clangor] Export successful! Click to open folder:")
                .append(Component.literal(zipPath.getFileName().toString())
                        .setStyle(Style.EMPTY
                                .withUnderlined(true)
                                .withClickEvent(new ClickEvent.OpenFile(zipPath.getParent()))
                        ));

        // With no player, for example on a menu screen, the export is only logged.
        if (Minecraft.getInstance().player != null) {
            Minecraft.getInstance().player.sendSystemMessage(message);
        }

        Clangor.LOGGER.info("Resource pack exported to: {}", zipPath.toAbsolutePath());
    }
}
