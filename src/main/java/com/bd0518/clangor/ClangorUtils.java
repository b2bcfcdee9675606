/*
 * Turns the held item or a vanilla sound name into a dotted event id such as "swing.sword.iron",
 * checks that sound files exist for that id, and plays it at the player with settings from
 * ClangorConfig. The category and material helpers map an item's registry path to id segments.
 * playSelectSound, playSwingSound and replaceVanillaSound build ids, falling back to a ".general"
 * variant, and pass them to playSound. playSound applies the config switches, then executePlay
 * applies the cooldown and a random pitch. isFolderNotEmpty gates every step. The two static
 * collections are shared state, and clearResourceManagerCache must run after a resource reload so
 * that old confirmations are dropped.
 */
package com.bd0518.clangor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class ClangorUtils {
    public static final float DEFAULT_VOLUME = 1.0f;
    public static final float DEFAULT_PITCH = 1.0f;
    /**
     * Random pitch spread: with pitch 1.0 the played pitch falls in [0.8, 1.2).
     */
    public static final float PITCH_VARIANCE = 0.2f;
    public static final int DEFAULT_COOLDOWN = 0;

    // 冷却缓存区
    private static final Map<String, Long> COOLDOWN_MAP = new HashMap<>();

    // Set 缓存区：记录那些已经被 Resource Manager 确认存在音效文件的前缀，
    // 避免重复向底层发起 O(N) 的资源枚举查询。
    private static final Set<String> RESOURCE_MANAGER_CHECKED = new HashSet<>();

    /**
     * 播放音效，包含完整的层级判断、冷却、防空文件夹过滤
     */
    public static void playSound(Player player, String eventId) {
        // These defaults stay in force when the id has fewer than two segments or has no config
        // entry.
        float vol = DEFAULT_VOLUME;
        float pitch = DEFAULT_PITCH;
        int cd = DEFAULT_COOLDOWN;

        // 是否启用此具体子分类的标志位
        boolean enabled = true;

        // 解析事件 ID，读取对应系统与分类的配置
        String[] parts = eventId.split("\\.");
        // A one-segment id skips all config, including the global and system switches, and plays
        // with the defaults.
        if (parts.length >= 2) {
            String system = parts[0];
            String categoryKey = parts[1];

            // 对于 hit.weapon_n_tool.<工具>，使用工具类型作为配置键
            if (system.equals("hit") && categoryKey.equals("weapon_n_tool") && parts.length >= 3) {
                // For example, "hit.weapon_n_tool.sword.crit" reads its settings from
                // hit["sword"]. Deeper segments such as a material never choose their own entry,
                // so "select.sword.iron" uses select["sword"].
                categoryKey = parts[2];
            }

            Map<String, ClangorConfig.SoundCategory> map = null;
            // An unknown system leaves map null, so the defaults apply.
            switch (system) {
                case "swing" -> map = ClangorConfig.INSTANCE.swing;
                case "hit" -> map = ClangorConfig.INSTANCE.hit;
                case "select" -> map = ClangorConfig.INSTANCE.select;
                case "use" -> map = ClangorConfig.INSTANCE.use;
                case "vanilla" -> map = ClangorConfig.INSTANCE.vanilla;
            }

            if (map != null && map.containsKey(categoryKey)) {
                ClangorConfig.SoundCategory cat = map.get(categoryKey);
                vol = cat.volume;
                pitch = cat.pitch;
                cd = cat.cooldown;
                enabled = cat.enabled;
            }

            // The switches are checked after the category is read. "vanilla" has no system switch,
            // only the global one and its category's enabled flag.
            if (!ClangorConfig.INSTANCE.globalEnabled) return;
            switch (system) {
                case "swing" -> { if (!ClangorConfig.INSTANCE.swingEnabled) return; }
                case "hit" -> { if (!ClangorConfig.INSTANCE.hitEnabled) return; }
                case "select" -> { if (!ClangorConfig.INSTANCE.selectEnabled) return; }
                case "use" -> { if (!ClangorConfig.INSTANCE.useEnabled) return; }
            }
        }

        if (!enabled) return;
        executePlay(player, eventId, vol, pitch, cd, true);
    }

    private static void executePlay(Player player, String eventId, float vol, float pitch, int cd, boolean useRandom) {
        // Cooldown is in game ticks and keyed by the full event id. With cd 10 and a play at tick
        // 100, calls at ticks 101 to 109 are dropped and tick 110 plays. The time is recorded
        // before the file check, so a call with no sound file still starts the cooldown. A first
        // call, or a time below the recorded one (another world), plays.
        if (cd > 0) {
            long currentTick = player.level().getGameTime();
            Long last = COOLDOWN_MAP.get(eventId);
            if (last != null && currentTick >= last && currentTick - last < cd) return;
            COOLDOWN_MAP.put(eventId, currentTick);
        }

        if (isFolderNotEmpty(eventId)) {
            // With pitch 1.0 and nextFloat 0.25: 1.0 - 0.2 + 0.25 * 0.4 = 0.9.
            float finalPitch = useRandom ? pitch - PITCH_VARIANCE + player.getRandom().nextFloat() * (PITCH_VARIANCE * 2) : pitch;
            // The sound id is in the "clangor" namespace, with the whole event id as its path,
            // e.g. clangor:swing.sword.iron.
            player.level().playSound(
                    player,
                    player.getX(), player.getY(), player.getZ(),
                    SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("clangor", eventId)),
                    SoundSource.PLAYERS,
                    vol,
                    finalPitch
            );
        }
    }

    // ================== 挥动分类判定 ==================
    public static String getSwingCategory(String path) {
        // The suffixes do not overlap: "iron_pickaxe" does not end with "_axe", so the order of
        // these checks is not significant. Null means the item has no swing sound.
        if (path.endsWith("_sword")) return "sword";
        if (path.endsWith("_axe")) return "axe";
        if (path.endsWith("_pickaxe")) return "pickaxe";
        if (path.endsWith("_shovel")) return "shovel";
        if (path.endsWith("_hoe")) return "hoe";
        if (path.equals("trident")) return "trident";
        if (path.equals("mace")) return "mace";
        if (path.equals("stick") || path.equals("bamboo") || path.equals("bone") ||
                path.equals("torch") || path.endsWith("_torch") ||
                path.endsWith("_rod")) return "rods";
        if (path.equals("air")) return "empty_hand";
        return null;
    }

    // ================== 命中分类判定 ==================
    public static String getHitCategory(String path) {
        // For example, "iron_sword" gives "weapon_n_tool" and "stick" gives "rods". Unrecognised
        // items give null.
        String base = getSwingCategory(path);
        if (base == null) return null;

        // 标准的 5 种工具武器合并为 weapon_n_tool
        if (base.equals("sword") || base.equals("axe") || base.equals("pickaxe")
                || base.equals("shovel") || base.equals("hoe")) {
            return "weapon_n_tool";
        }
        return base;
    }

    /**
     * 根据主手物品与原版事件名查找自定义命中音效，并校验对应文件夹中确有音效文件。
     */
    public static String getCustomHitEvent(Player player, String mcEventName) {
        // For example, "entity.player.attack.crit" gives the action "crit".
        String action = mcEventName.substring(mcEventName.lastIndexOf(".") + 1); // 事件名的最后一段
        ItemStack stack = player.getMainHandItem();
        // Only the path is used, so items from any namespace with a matching suffix are classified
        // the same way.
        String path = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
        String category = getHitCategory(path);
        if (category == null) return null;

        // For "iron_axe" and "crit", the method tries "hit.weapon_n_tool.axe.crit" and then
        // "hit.weapon_n_tool.general.crit".
        if (category.equals("weapon_n_tool")) {
            String toolType = getSwingCategory(path); // 获得子分类详细 sword, axe...
            String eventId = "hit.weapon_n_tool." + toolType + "." + action;

                if (isFolderNotEmpty(eventId)) {
                    return eventId;
                }

                eventId = "hit.weapon_n_tool.general." + action;
                if (isFolderNotEmpty(eventId)) {
                    return eventId;
                }
        } else {
            // 对于棍子等专属子类
            String eventId = "hit." + category + "." + action;
                if (isFolderNotEmpty(eventId)) {
                    return eventId;
                }
        }
        // Null tells replaceVanillaSound to keep the vanilla sound.
        return null;
    }

    // ================== 使用分类判定 ==================
    public static String getUseCategory(ItemStack stack) {
        // Only the bow and the trident have a use category. Every other stack gives null.
        if (stack.is(Items.BOW)) return "bow";
        if (stack.is(Items.TRIDENT)) return "trident";
        return null;
    }

    public static String getMaterial(String path) {
        // For example, "golden_hoe" gives "gold". An unmatched prefix gives "general", which is
        // also the name of the fallback folder.
        if (path.startsWith("netherite_")) return "netherite";
        if (path.startsWith("diamond_")) return "diamond";
        if (path.startsWith("golden_")) return "gold";
        if (path.startsWith("iron_")) return "iron";
        if (path.startsWith("stone_")) return "stone";
        if (path.startsWith("wooden_")) return "wooden";
        if (path.startsWith("copper_")) return "copper";
        return "general";
    }

    // ================== 选中分类判定 ==================
    /**
     * 获取物品在切换热键条中的分组分类
     */
    public static String getSelectCategory(ItemStack stack) {
        String path = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
        // Exact item checks come first, so the bow, crossbow, trident and mace never reach the
        // suffix rules. "spear" matches anywhere in the path.
        if (stack.is(Items.BOW)) return "bow";
        if (stack.is(Items.CROSSBOW)) return "crossbow";
        if (stack.is(Items.TRIDENT)) return "trident";
        if (stack.is(Items.MACE)) return "mace";

        if (path.endsWith("_sword")) return "sword";
        if (path.endsWith("_axe")) return "axe";
        if (path.endsWith("_pickaxe")) return "pickaxe";
        if (path.endsWith("_hoe")) return "hoe";
        if (path.endsWith("_shovel")) return "shovel";
        if (path.contains("spear")) return "spear";
        return null;
    }

    /**
     * 播放快捷栏切换专属音效，根据具体工具与材质进行分类
     */
    public static void playSelectSound(Player player, ItemStack stack) {
        String category = getSelectCategory(stack);
        if (category == null) return;

        String eventId;
        // 近战武器系列（剑、斧、镐、锄、铲、长矛）按照 material 进行精细匹配
        if (category.equals("sword") || category.equals("axe") || category.equals("pickaxe") ||
            category.equals("hoe") || category.equals("shovel") || category.equals("spear")) {
            String material = getMaterial(BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath());
            eventId = "select." + category + "." + material;
                // The fallback is not checked here. The check below silences the sound when
                // neither folder has files.
                if (!isFolderNotEmpty(eventId)) {
                    // 如果特定材质（如 iron, diamond）没有自定义音效，自动退避到该武器族群的 general 通用音效
                    eventId = "select." + category + ".general";
                }
        } else {
            // 对于弓、弩、三叉戟、重锤等无材质化的武器，沿用直接展平的格式
            eventId = "select." + category;
        }

        // If this check passes, playSound still applies the config switches and the cooldown.
        if (isFolderNotEmpty(eventId)) {
            playSound(player, eventId);
        }
    }

    /**
     * 播放挥动音效：五种工具按材质匹配，没有该材质的音效时退避到 general；三叉戟、重锤、空手与棍类直接展平
     */
    public static void playSwingSound(Player player) {
        String path = BuiltInRegistries.ITEM.getKey(player.getMainHandItem().getItem()).getPath();
        String category = getSwingCategory(path);
        if (category == null) return;

        // Tridents, maces, empty hands and rods keep this flat id, e.g. "swing.trident". Only the
        // five tools get a material segment.
        String eventId = "swing." + category;
        if ("weapon_n_tool".equals(getHitCategory(path))) {
            eventId = "swing." + category + "." + getMaterial(path);
            if (!isFolderNotEmpty(eventId)) {
                eventId = "swing." + category + ".general";
            }
        }
        // No file check happens here. executePlay checks for files after it records the cooldown.
        playSound(player, eventId);
    }

    /**
     * 以自定义音效替换原版音效。entity.player.attack.<action> 按命中分类查找，其余 entity.* 与 item.*
     * 在 vanilla/<名称> 文件夹有音效时替换。Returns true when a clangor sound takes the vanilla
     * sound's place, so the caller cancels the vanilla one.
     */
    public static boolean replaceVanillaSound(Player player, Identifier sound) {
        // Sounds from other namespaces are never replaced.
        if (!sound.getNamespace().equals("minecraft")) return false;
        String name = sound.getPath();
        String eventId = null;
        // For example, "entity.player.attack.sweep" with an iron sword resolves to
        // "hit.weapon_n_tool.sword.sweep" or its general fallback.
        if (name.startsWith("entity.player.attack.")) {
            eventId = getCustomHitEvent(player, name);
        } else if ((name.startsWith("entity.") || name.startsWith("item.")) && isFolderNotEmpty("vanilla." + name)) {
            eventId = "vanilla." + name;
        }
        if (eventId == null) return false;
        // True is returned once an id is found, even if a switch or the cooldown in playSound then
        // keeps the sound silent.
        playSound(player, eventId);
        return true;
    }

    /**
     * 判定前缀下是否存在音效：优先查询内置扫描结果与缓存，否则再枚举 Resource Manager
    */
    public static boolean isFolderNotEmpty(String prefix) {
        if (prefix == null) return false;

        // 1. 内置扫描结果：启用了内置包且清单不为空时，按字符串前缀匹配（零 I/O）
        if (ClangorConfig.INSTANCE.builtinPackEnabled && !SoundFolderManager.DISCOVERED_SOUNDS.isEmpty()) {
            // The added "." makes "swing.sword" match "swing.sword.iron.1" but not
            // "swing.swordfish". An entry exactly equal to the prefix does not match.
            boolean builtInHit = SoundFolderManager.DISCOVERED_SOUNDS.stream().anyMatch(s -> s.startsWith(prefix + "."));
            if (builtInHit) return true;
        }

        // 2. 资源枚举缓存
        if (RESOURCE_MANAGER_CHECKED.contains(prefix)) return true;

        // 3. 动态查询 Resource Manager（例如外部资源包提供的声音）
        Minecraft client = Minecraft.getInstance();
        // There may be no client instance, and then the answer is false.
        if (client != null) {
            ResourceManager resourceManager = client.getResourceManager();
            if (resourceManager != null) {
                try {
                    // For example, "swing.sword.iron" is searched as "sounds/swing/sword/iron",
                    // and only .ogg files count.
                    String basePath = prefix.replace('.', '/');
                    String searchPath = "sounds/" + basePath;
                    Map<Identifier, ?> files = resourceManager.listResources(searchPath, id -> id.getPath().endsWith(".ogg"));

                    if (files.isEmpty()) return false; // 没有实体文件则拦截

                    // 登记为存活态，下次不必再查
                    RESOURCE_MANAGER_CHECKED.add(prefix);
                    return true;
                } catch (Exception ignored) {}
            }
        }

        return false;
    }

    /**
     * 清理资源查询缓存（资源重载时执行）
     */
    public static void clearResourceManagerCache() {
        // Only the hit set is cleared. COOLDOWN_MAP and SoundFolderManager's list are left as they
        // are.
        RESOURCE_MANAGER_CHECKED.clear();
    }
}
