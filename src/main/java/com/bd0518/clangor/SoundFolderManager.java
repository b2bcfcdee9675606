/*
 * Rebuilds the pack under the config folder's clangor directory. It first makes one folder per
 * event id from Clangor.collectAllEventIds, plus vanilla/entity and vanilla/item. It then walks
 * sounds/, records every .ogg as a dotted id and groups the files by parent folder into
 * sounds.json. pack.mcmeta is written only when absent, and scan is synchronized so that calls
 * from different threads run one after the other.
 */
package com.bd0518.clangor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Keeps <config dir>/clangor a resource pack: the sound folders, sounds.json and pack.mcmeta.
 */
public class SoundFolderManager {
    /**
     * 扫描到的音效：sounds/ 下每个 .ogg 的相对路径，去掉 ".ogg" 并把 "/" 换成 "."。
     * The client thread reads it while an export may be rescanning on its own thread.
     */
    public static final Set<String> DISCOVERED_SOUNDS = ConcurrentHashMap.newKeySet();

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // min_format 与 max_format 取目标游戏版本的资源包格式
    private static final String PACK_MCMETA = """
            {
              "pack": {
                "description": "Clangor custom sounds",
                "min_format": 84,
                "max_format": 84
              }
            }
            """;

    /**
     * Creates missing folders, refills DISCOVERED_SOUNDS, rewrites sounds.json. I/O errors are logged.
     */
    public static synchronized void scan() {
        Path packDir = FabricLoader.getInstance().getConfigDir().resolve("clangor");
        Path soundsDir = packDir.resolve("assets/clangor/sounds");
        try {
            // 1. 每个音效 id 一个文件夹，点号变为层级
            for (String eventId : Clangor.collectAllEventIds()) {
                // For example, hit.weapon_n_tool.axe.crit becomes the folder
                // hit/weapon_n_tool/axe/crit.
                Files.createDirectories(soundsDir.resolve(eventId.replace('.', '/')));
            }
            Files.createDirectories(soundsDir.resolve("vanilla/entity"));
            Files.createDirectories(soundsDir.resolve("vanilla/item"));

            // 2. 收集 .ogg，并按所在文件夹归为一个音效事件
            Set<String> found = new HashSet<>();
            Map<String, Map<String, List<String>>> soundsJson = new TreeMap<>();
            try (Stream<Path> files = Files.walk(soundsDir)) {
                for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".ogg"))::iterator) {
                    String path = soundsDir.relativize(file).toString().replace('\\', '/');
                    // Example: vanilla/entity/zombie/ambient/test.ogg gives
                    // vanilla/entity/zombie/ambient/test here and the id
                    // vanilla.entity.zombie.ambient.test below.
                    path = path.substring(0, path.length() - ".ogg".length());
                    found.add(path.replace('/', '.'));
                    int slash = path.lastIndexOf('/');
                    // A file lying directly in sounds/ has no folder, so it is discovered but gets
                    // no event in sounds.json.
                    if (slash < 0) continue;
                    // The event is the parent folder in dotted form, vanilla.entity.zombie.ambient
                    // for the example. Map.of is immutable but the list inside it is not, so later
                    // files in the same folder append to it.
                    soundsJson.computeIfAbsent(path.substring(0, slash).replace('/', '.'), k -> Map.of("sounds", new ArrayList<>()))
                            .get("sounds").add("clangor:" + path);
                }
            }
            // 原地增删，读取方不会看到空集合
            DISCOVERED_SOUNDS.retainAll(found);
            DISCOVERED_SOUNDS.addAll(found);

            // sounds.json is rewritten whole on each scan, so events whose files were removed
            // disappear.
            Files.writeString(packDir.resolve("assets/clangor/sounds.json"), GSON.toJson(soundsJson));
            Path mcmeta = packDir.resolve("pack.mcmeta");
            if (!Files.exists(mcmeta)) Files.writeString(mcmeta, PACK_MCMETA);
        } catch (IOException e) {
            // A failure stops the rest of the scan; if it comes before the set update,
            // DISCOVERED_SOUNDS keeps its previous contents.
            Clangor.LOGGER.error("[Clangor] Could not scan the sound folders", e);
        }
    }
}
