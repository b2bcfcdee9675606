/*
 * Runs the mod's common startup in a fixed order: it scans sound folders, registers sound events,
 * then registers the external resource loader and the commands. Sound registration builds its id
 * list entirely from hard-coded tool, material and action arrays, so the set of events does not
 * depend on anything the scan found. Each id becomes a variable-range sound event under the
 * "clangor" namespace in the built-in sound event registry.
 */
package com.bd0518.clangor;

import java.util.LinkedHashSet;
import java.util.Set;

import net.fabricmc.api.ModInitializer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Clangor implements ModInitializer {
    public static final String MOD_ID = "clangor";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Clangor core starting up...");
        SoundFolderManager.scan();
        registerSounds();
        ExternalResourceLoader.register();
        CommandManager.register();
    }

    /**
     * Ids already present in the registry are skipped, so a second call registers nothing new
     * instead of failing on a duplicate key. A failure on one id is logged and the loop moves on
     * to the next. The final log line reports the size of the whole id set, which also counts
     * skipped and failed ids.
     */
    public static void registerSounds() {
        Set<String> allEventIds = collectAllEventIds();
        for (String eventPath : allEventIds) {
            Identifier soundId = Identifier.fromNamespaceAndPath(MOD_ID, eventPath);
            if (!BuiltInRegistries.SOUND_EVENT.containsKey(soundId)) {
                try {
                    Registry.register(
                            BuiltInRegistries.SOUND_EVENT,
                            soundId,
                            SoundEvent.createVariableRangeEvent(soundId)
                    );
                } catch (Exception e) {
                    LOGGER.warn("[Clangor] Failed to register sound event: {}", soundId, e);
                }
            }
        }
        LOGGER.info("[Clangor] Registered {} sound events", allEventIds.size());
    }

    /**
     * Builds 144 unique paths: 44 swing (5 tools times 8 materials plus 4 specials), 45 hit (25
     * tool-action pairs, 5 general, 15 special-action pairs), 53 select (6 tools times 8 materials
     * plus 5 specials) and 2 use. The LinkedHashSet keeps insertion order for registration and
     * would drop any repeated path.
     */
    static Set<String> collectAllEventIds() {
        Set<String> events = new LinkedHashSet<>();
        String[] tools = {"sword", "axe", "pickaxe", "shovel", "hoe"};
        String[] materials = {"wooden", "stone", "copper", "iron", "gold", "diamond", "netherite", "general"};
        String[] swingSpecials = {"trident", "mace", "empty_hand", "rods"};
        String[] hitActions = {"crit", "knockback", "sweep", "strong", "weak"};
        String[] hitSpecials = {"trident", "mace", "empty_hand"};
        String[] selectSpecials = {"bow", "crossbow", "trident", "mace", "spear"};

        for (String tool : tools) for (String mat : materials) events.add("swing." + tool + "." + mat);
        for (String s : swingSpecials) events.add("swing." + s);
        for (String tool : tools) for (String action : hitActions) events.add("hit.weapon_n_tool." + tool + "." + action);
        for (String action : hitActions) events.add("hit.weapon_n_tool.general." + action);
        // Specials get their own segment, for example "hit.mace.crit", instead of sitting under
        // weapon_n_tool.
        for (String s : hitSpecials) for (String action : hitActions) events.add("hit." + s + "." + action);

        // Spear has material variants only for selection, for example "select.spear.iron". It also
        // appears in selectSpecials, which adds the plain "select.spear" as well.
        String[] selectTools = {"sword", "axe", "pickaxe", "shovel", "hoe", "spear"};
        for (String tool : selectTools) for (String mat : materials) events.add("select." + tool + "." + mat);
        for (String s : selectSpecials) events.add("select." + s);

        events.add("use.bow.charge");
        events.add("use.trident.charge");
        return events;
    }
}
