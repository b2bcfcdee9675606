/*
 * Holds the mod's sound settings in one shared INSTANCE, read from clangor.json in the Fabric
 * config folder when the class initializes and written back by save. Gson fills fields by name
 * into an object built by the no-argument constructor, so a field absent from the file keeps its
 * default. A map present in the file replaces the default map whole, so any group key it lacks is
 * gone.
 */
package com.bd0518.clangor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Settings that ClangorConfigScreen edits, stored as JSON in <config dir>/clangor.json.
 */
public class ClangorConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("clangor.json");

    /**
     * Static fields initialize in text order, so GSON and FILE must stay above this line or load
     * would see null. The field is not final, so it can be replaced, as the tests do.
     */
    public static ClangorConfig INSTANCE = load();

    // 总开关与各系统开关
    public boolean globalEnabled = true;
    public boolean builtinPackEnabled = true;
    public boolean swingEnabled = true;
    public boolean hitEnabled = true;
    public boolean selectEnabled = true;
    public boolean useEnabled = true;

    // 各系统的子分类，键与配置界面的分组一致；命中按工具类型而非 weapon_n_tool 存储
    public Map<String, SoundCategory> swing = categories("sword", "axe", "pickaxe", "shovel", "hoe", "trident", "mace", "empty_hand", "rods");
    public Map<String, SoundCategory> hit = categories("sword", "axe", "pickaxe", "shovel", "hoe", "empty_hand", "trident", "mace");
    public Map<String, SoundCategory> select = categories("sword", "axe", "pickaxe", "shovel", "hoe", "bow", "crossbow", "trident", "mace", "spear");
    public Map<String, SoundCategory> use = categories("bow", "trident");
    public Map<String, SoundCategory> vanilla = categories("entity", "item");

    public static class SoundCategory {
        public float volume = ClangorUtils.DEFAULT_VOLUME;
        public float pitch = ClangorUtils.DEFAULT_PITCH;
        public int cooldown = ClangorUtils.DEFAULT_COOLDOWN;
        public boolean enabled = true;
    }

    /**
     * Each key gets its own SoundCategory, so changing one group leaves the others at their
     * defaults; LinkedHashMap keeps the keys in the order given.
     */
    private static Map<String, SoundCategory> categories(String... keys) {
        Map<String, SoundCategory> map = new LinkedHashMap<>();
        for (String key : keys) map.put(key, new SoundCategory());
        return map;
    }

    /**
     * A missing file gives the defaults, and so does an unreadable one, which is logged.
     */
    static ClangorConfig load() {
        if (Files.exists(FILE)) {
            try (Reader reader = Files.newBufferedReader(FILE)) {
                // Gson returns null for an empty file, which then falls through to the defaults
                // below.
                ClangorConfig config = GSON.fromJson(reader, ClangorConfig.class);
                if (config != null) return config;
            } catch (IOException | RuntimeException e) {
                Clangor.LOGGER.error("[Clangor] Could not read {}, using defaults", FILE, e);
            }
        }
        return new ClangorConfig();
    }

    public void save() {
        try (Writer writer = Files.newBufferedWriter(FILE)) {
            GSON.toJson(this, writer);
        } catch (IOException e) {
            Clangor.LOGGER.error("[Clangor] Could not save {}", FILE, e);
        }
    }
}
