package com.bd0518.clangor;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

/** Starts the mod once per test run through the stand-in launcher, in an emptied game folder. */
final class TestHost {
    static final Path GAME_DIR = FabricLoader.getInstance().getGameDir();
    static final Path CONFIG_DIR = FabricLoader.getInstance().getConfigDir();
    static final Path SOUNDS = CONFIG_DIR.resolve("clangor/assets/clangor/sounds");
    private static boolean started;

    static synchronized void start() throws Exception {
        if (started) return;
        deleteTree(GAME_DIR);
        KnotClient.main(new String[0]);
        started = true;
    }

    /** Leaves any world, so the tick handler forgets the last player, and joins a new one. */
    static LocalPlayer enterWorld() {
        Minecraft client = Minecraft.getInstance();
        client.player = null;
        client.tick();
        client.level = new ClientLevel();
        client.player = new LocalPlayer(client.level);
        return client.player;
    }

    /** Drops an .ogg into the folder below sounds/ and rescans. */
    static void drop(String folder) throws IOException {
        Files.createDirectories(SOUNDS.resolve(folder));
        Files.write(SOUNDS.resolve(folder + "/test.ogg"), new byte[0]);
        SoundFolderManager.scan();
    }

    static List<String> played(LocalPlayer player) {
        return player.level().played.stream().map(p -> p.id().getPath()).toList();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) Thread.sleep(20);
    }

    static void deleteTree(Path root) throws IOException {
        if (!Files.exists(root)) return;
        try (Stream<Path> paths = Files.walk(root)) {
            for (Path path : paths.sorted(Comparator.reverseOrder()).toList()) Files.delete(path);
        }
    }
}
