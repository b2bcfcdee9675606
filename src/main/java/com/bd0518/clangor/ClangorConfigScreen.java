/*
 * Builds the mod's settings screen with YetAnotherConfigLib: a general tab of master toggles, one
 * tab each for swing, hit, use, select and vanilla sounds, and an exporter tab. Every option reads
 * and writes fields of ClangorConfig.INSTANCE directly through its binding, and saving the screen
 * calls that instance's save method. The per-sound tabs walk a fixed, ordered key array and add a
 * group only for keys present in the matching config map. The array therefore sets the on-screen
 * order, and map keys missing from the array never appear.
 */
package com.bd0518.clangor;

import dev.isxander.yacl3.api.ButtonOption;
import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.api.controller.FloatSliderControllerBuilder;
import dev.isxander.yacl3.api.controller.IntegerSliderControllerBuilder;
import dev.isxander.yacl3.api.controller.TickBoxControllerBuilder;

import java.nio.file.Path;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Util;

public class ClangorConfigScreen {
    /**
     * Resolved once when the class loads, giving a clangor folder in the loader's config
     * directory. Per-key sound folders sit below it, for example swing and sword resolve to
     * .../assets/clangor/sounds/swing/sword.
     */
    private static final Path CONFIG_DIR = FabricLoader.getInstance().getConfigDir().resolve("clangor");
    private static final Path ASSETS_SOUNDS_DIR = CONFIG_DIR.resolve("assets/clangor/sounds");

    /**
     * Tabs appear in the order the categories are added here, with use placed before select. The
     * parent screen is passed to the generated screen so that closing it leads back there.
     */
    public static Screen create(Screen parent) {
        return YetAnotherConfigLib.createBuilder()
                .title(Component.translatable("clangor.config.title"))
                .save(ClangorConfig.INSTANCE::save)
                .category(createGeneralCategory())
                .category(createSwingCategory())
                .category(createHitCategory())
                .category(createUseCategory())
                .category(createSelectCategory())
                .category(createVanillaCategory())
                .category(createExporterCategory())
                .build()
                .generateScreen(parent);
    }

    /**
     * Shared by the per-group folder buttons and the export folder button. Each press hands the
     * path to the operating system's file opener.
     */
    private static ButtonOption createOpenFolderButton(Component name, Path path, String descKey) {
        return ButtonOption.createBuilder()
                .name(name)
                .text(Component.translatable("clangor.config.open"))
                .description(getDesc(descKey))
                .action((screen, option) -> Util.getPlatform().openFile(path.toFile()))
                .build();
    }

    /**
     * Builds the group for one sound key. The binding lambdas capture the SoundCategory fetched
     * once here, so edits go straight into that map entry; every caller checks containsKey first,
     * so cat is expected to be present. showCooldown is true only for swing groups and showEnabled
     * is false only for vanilla groups. A swing group therefore has five rows (folder, enabled,
     * volume, pitch, cooldown), while a vanilla group has three.
     */
    private static OptionGroup createSoundGroup(
            String category, String key, Map<String, ClangorConfig.SoundCategory> map,
            Path path, boolean showCooldown, boolean showEnabled) {
        ClangorConfig.SoundCategory cat = map.get(key);
        OptionGroup.Builder builder = OptionGroup.createBuilder()
                .name(Component.translatable("clangor.category." + key));

        // Unlike the cooldown row, the group description has no fallback: when no specific
        // translation exists, the group has no description at all.
        OptionDescription desc = getOptionalDescription(category, key, "description");
        if (desc != null) {
            builder.description(desc);
        }

        builder.option(createOpenFolderButton(
                Component.translatable("clangor.config.open_folder"),
                path,
                "clangor.description.config.open_folder"
        ));

        if (showEnabled) {
            // The first binding argument is the default YACL restores on reset, so every per-group
            // enabled toggle resets to on.
            builder.option(Option.<Boolean>createBuilder()
                    .name(Component.translatable("clangor.config.enabled"))
                    .description(getDesc("clangor.description.config." + category + "_enabled"))
                    .binding(true, () -> cat.enabled, v -> cat.enabled = v)
                    .controller(opt -> TickBoxControllerBuilder.create(opt))
                    .build());
        }

        // Volume slides from 0 to 2 in steps of 0.1, giving 21 positions.
        builder.option(Option.<Float>createBuilder()
                .name(Component.translatable("clangor.config.volume"))
                .description(getDesc("clangor.description.config.volume"))
                .binding(ClangorUtils.DEFAULT_VOLUME, () -> cat.volume, v -> cat.volume = v)
                .controller(opt -> FloatSliderControllerBuilder.create(opt).range(0f, 2f).step(0.1f))
                .build());

        // Pitch has a higher floor than volume, 0.5 to 2 in steps of 0.1, giving 16 positions.
        builder.option(Option.<Float>createBuilder()
                .name(Component.translatable("clangor.config.pitch"))
                .description(getDesc("clangor.description.config.pitch"))
                .binding(ClangorUtils.DEFAULT_PITCH, () -> cat.pitch, v -> cat.pitch = v)
                .controller(opt -> FloatSliderControllerBuilder.create(opt).range(0.5f, 2f).step(0.1f))
                .build());

        // The cooldown is a whole number from 0 to 100. Its description uses the fallback lookup,
        // so a key without its own cooldown text shows the shared default text.
        if (showCooldown) {
            builder.option(Option.<Integer>createBuilder()
                    .name(Component.translatable("clangor.config.cooldown"))
                    .description(getDescription(category, key, "cooldown"))
                    .binding(ClangorUtils.DEFAULT_COOLDOWN, () -> cat.cooldown, v -> cat.cooldown = v)
                    .controller(opt -> IntegerSliderControllerBuilder.create(opt).range(0, 100).step(1))
                    .build());
        }

        return builder.build();
    }

    private static OptionDescription getDesc(String key) {
        return OptionDescription.of(Component.translatable(key));
    }

    /**
     * Prefers an item-specific translation and falls back to a shared one for the type. For
     * category "swing", item "sword" and type "cooldown", it checks
     * "clangor.description.swing.sword.cooldown"; if that key is missing in the current language,
     * it uses "clangor.description.default.cooldown".
     */
    private static OptionDescription getDescription(String category, String item, String type) {
        String specificKey = "clangor.description." + category + "." + item + "." + type;
        if (I18n.exists(specificKey)) {
            return OptionDescription.of(Component.translatable(specificKey));
        }
        return OptionDescription.of(Component.translatable("clangor.description.default." + type));
    }

    /**
     * Builds the same specific key as getDescription but returns null instead of a fallback,
     * leaving the caller to skip the description.
     */
    private static OptionDescription getOptionalDescription(String category, String item, String type) {
        String specificKey = "clangor.description." + category + "." + item + "." + type;
        return I18n.exists(specificKey) ? OptionDescription.of(Component.translatable(specificKey)) : null;
    }

    /**
     * Holds the wiki button and six master toggles, each bound to a top-level boolean on the
     * config instance and defaulting to true.
     */
    private static ConfigCategory createGeneralCategory() {
        return ConfigCategory.createBuilder()
                .name(Component.translatable("clangor.config.general"))
                .option(ButtonOption.createBuilder()
                        .name(Component.translatable("clangor.config.wiki_button"))
                        .description(getDesc("clangor.description.config.wiki_button"))
                        .text(Component.translatable("clangor.config.wiki_open"))
                        .action((screen, option) -> Util.getPlatform().openUri("https://docs.example/wiki"))
                        .build())
                .option(Option.<Boolean>createBuilder()
                        .name(Component.translatable("clangor.config.global_enabled"))
                        .description(getDesc("clangor.description.config.global_enabled"))
                        .binding(true, () -> ClangorConfig.INSTANCE.globalEnabled, v -> ClangorConfig.INSTANCE.globalEnabled = v)
                        .controller(opt -> TickBoxControllerBuilder.create(opt))
                        .build())
                .option(Option.<Boolean>createBuilder()
                        .name(Component.translatable("clangor.config.builtin_pack"))
                        .description(getDesc("clangor.description.config.builtin_pack"))
                        .binding(true, () -> ClangorConfig.INSTANCE.builtinPackEnabled, v -> ClangorConfig.INSTANCE.builtinPackEnabled = v)
                        .controller(opt -> TickBoxControllerBuilder.create(opt))
                        .build())
                .option(Option.<Boolean>createBuilder()
                        .name(Component.translatable("clangor.config.swing_enabled"))
                        .description(getDesc("clangor.description.config.swing_enabled"))
                        .binding(true, () -> ClangorConfig.INSTANCE.swingEnabled, v -> ClangorConfig.INSTANCE.swingEnabled = v)
                        .controller(opt -> TickBoxControllerBuilder.create(opt))
                        .build())
                .option(Option.<Boolean>createBuilder()
                        .name(Component.translatable("clangor.config.hit_enabled"))
                        .description(getDesc("clangor.description.config.hit_enabled"))
                        .binding(true, () -> ClangorConfig.INSTANCE.hitEnabled, v -> ClangorConfig.INSTANCE.hitEnabled = v)
                        .controller(opt -> TickBoxControllerBuilder.create(opt))
                        .build())
                .option(Option.<Boolean>createBuilder()
                        .name(Component.translatable("clangor.config.use_enabled"))
                        .description(getDesc("clangor.description.config.use_enabled"))
                        .binding(true, () -> ClangorConfig.INSTANCE.useEnabled, v -> ClangorConfig.INSTANCE.useEnabled = v)
                        .controller(opt -> TickBoxControllerBuilder.create(opt))
                        .build())
                .option(Option.<Boolean>createBuilder()
                        .name(Component.translatable("clangor.config.select_enabled"))
                        .description(getDesc("clangor.description.config.select_enabled"))
                        .binding(true, () -> ClangorConfig.INSTANCE.selectEnabled, v -> ClangorConfig.INSTANCE.selectEnabled = v)
                        .controller(opt -> TickBoxControllerBuilder.create(opt))
                        .build())
                .build();
    }

    private static ConfigCategory createSwingCategory() {
        ConfigCategory.Builder builder = ConfigCategory.createBuilder()
                .name(Component.translatable("clangor.config.swing_category"));
        // Swing groups are the only ones with a cooldown slider. Each key opens its own folder,
        // for example "sword" opens .../sounds/swing/sword.
        String[] orderedKeys = {"sword", "axe", "pickaxe", "shovel", "hoe", "trident", "mace", "empty_hand", "rods"};
        for (String key : orderedKeys) {
            if (ClangorConfig.INSTANCE.swing.containsKey(key)) {
                builder.group(createSoundGroup("swing", key, ClangorConfig.INSTANCE.swing,
                        ASSETS_SOUNDS_DIR.resolve("swing/" + key), true, true));
            }
        }
        return builder.build();
    }

    private static ConfigCategory createHitCategory() {
        ConfigCategory.Builder builder = ConfigCategory.createBuilder()
                .name(Component.translatable("clangor.config.hit_category"));
        String[] orderedKeys = {"sword", "axe", "pickaxe", "shovel", "hoe", "empty_hand", "trident", "mace"};
        for (String key : orderedKeys) {
            if (ClangorConfig.INSTANCE.hit.containsKey(key)) {
                // The trident, mace and empty_hand keys have their own folders. The five tool keys
                // all open the one shared hit/weapon_n_tool folder, in line with the
                // "hit.weapon_n_tool.<tool>.<action>" event ids registered in Clangor.
                Path path = key.equals("trident") || key.equals("mace") || key.equals("empty_hand") ?
                        ASSETS_SOUNDS_DIR.resolve("hit/" + key) :
                        ASSETS_SOUNDS_DIR.resolve("hit/weapon_n_tool");
                builder.group(createSoundGroup("hit", key, ClangorConfig.INSTANCE.hit, path, false, true));
            }
        }
        return builder.build();
    }

    private static ConfigCategory createSelectCategory() {
        ConfigCategory.Builder builder = ConfigCategory.createBuilder()
                .name(Component.translatable("clangor.config.select_category"));
        // Adds bow, crossbow and spear, which the swing and hit tabs do not list. Groups still
        // appear only for keys the select map contains.
        String[] orderedKeys = {"sword", "axe", "pickaxe", "shovel", "hoe", "bow", "crossbow", "trident", "mace", "spear"};
        for (String key : orderedKeys) {
            if (ClangorConfig.INSTANCE.select.containsKey(key)) {
                builder.group(createSoundGroup("select", key, ClangorConfig.INSTANCE.select,
                        ASSETS_SOUNDS_DIR.resolve("select/" + key), false, true));
            }
        }
        return builder.build();
    }

    private static ConfigCategory createUseCategory() {
        ConfigCategory.Builder builder = ConfigCategory.createBuilder()
                .name(Component.translatable("clangor.config.use_category"));
        // Only bow and trident are offered, matching the two "use.<key>.charge" events registered
        // in Clangor. The folder button goes one level deeper, into the charge subfolder.
        String[] orderedKeys = {"bow", "trident"};
        for (String key : orderedKeys) {
            if (ClangorConfig.INSTANCE.use.containsKey(key)) {
                builder.group(createSoundGroup("use", key, ClangorConfig.INSTANCE.use,
                        ASSETS_SOUNDS_DIR.resolve("use/" + key + "/charge"), false, true));
            }
        }
        return builder.build();
    }

    private static ConfigCategory createVanillaCategory() {
        ConfigCategory.Builder builder = ConfigCategory.createBuilder()
                .name(Component.translatable("clangor.config.vanilla_category"));
        String[] orderedKeys = {"entity", "item"};
        for (String key : orderedKeys) {
            if (ClangorConfig.INSTANCE.vanilla.containsKey(key)) {
                // Vanilla groups pass false for both flags, so they show only the folder button,
                // volume and pitch, with no per-group enabled toggle or cooldown.
                builder.group(createSoundGroup("vanilla", key, ClangorConfig.INSTANCE.vanilla,
                        ASSETS_SOUNDS_DIR.resolve("vanilla/" + key), false, false));
            }
        }
        return builder.build();
    }

    /**
     * The export button calls ResourcePackExporter.exportAsync with a null argument. The second
     * button opens the resourcepacks folder in the game directory rather than a folder under the
     * config directory.
     */
    private static ConfigCategory createExporterCategory() {
        return ConfigCategory.createBuilder()
                .name(Component.translatable("clangor.config.exporter_category"))
                .option(ButtonOption.createBuilder()
                        .name(Component.translatable("clangor.config.export_button"))
                        .description(getDesc("clangor.description.config.export_button"))
                        .text(Component.translatable("clangor.config.export_text"))
                        .action((screen, option) -> ResourcePackExporter.exportAsync(null))
                        .build())
                .option(createOpenFolderButton(
                        Component.translatable("clangor.config.open_export_folder"),
                        FabricLoader.getInstance().getGameDir().resolve("resourcepacks"),
                        "clangor.description.config.open_export_folder"
                ))
                .build();
    }
}
