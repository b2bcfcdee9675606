/*
 * Exercises how the mod picks a sound for swings, hits, slot changes, bow draws and vanilla
 * sounds, and how playSound applies its switches and cooldown. Each test starts from default
 * settings and a new player whose level records every sound played. TestHost.drop puts an empty
 * .ogg in a folder and rescans, so a folder counts only after a drop.
 */
package com.bd0518.clangor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SoundRulesTest {
    private LocalPlayer player;

    @BeforeAll
    static void start() throws Exception {
        TestHost.start();
    }

    @BeforeEach
    void enterWorld() {
        ClangorConfig.INSTANCE = new ClangorConfig();
        player = TestHost.enterWorld();
    }

    private void hold(Item item) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
    }

    private boolean replace(String namespace, String name) {
        return ClangorUtils.replaceVanillaSound(player, Identifier.fromNamespaceAndPath(namespace, name));
    }

    @Test
    void swingPlaysMaterialElseGeneralAndFlatCategories() throws Exception {
        TestHost.drop("swing/sword/iron");
        TestHost.drop("swing/axe/general");
        TestHost.drop("swing/rods");
        // The iron sword finds its material folder, while the iron axe has none and falls back to
        // axe/general. The stick plays the flat rods category, and the bow, with no folder
        // dropped, plays nothing.
        for (Item item : List.of(Items.IRON_SWORD, Items.IRON_AXE, Items.STICK, Items.BOW)) {
            hold(item);
            ClangorUtils.playSwingSound(player);
        }
        assertEquals(List.of("swing.sword.iron", "swing.axe.general", "swing.rods"), TestHost.played(player));
    }

    @Test
    void hitPrefersToolThenGeneralAndReplacesAttackSound() throws Exception {
        hold(Items.IRON_AXE);
        assertNull(ClangorUtils.getCustomHitEvent(player, "entity.player.attack.sweep"));
        TestHost.drop("hit/weapon_n_tool/general/sweep");
        assertEquals("hit.weapon_n_tool.general.sweep", ClangorUtils.getCustomHitEvent(player, "entity.player.attack.sweep"));
        TestHost.drop("hit/weapon_n_tool/axe/sweep");
        // Once the axe folder has a sound it wins over general, and replacing the vanilla sound
        // returns true after playing the custom one.
        assertTrue(replace("minecraft", "entity.player.attack.sweep"));
        assertEquals(List.of("hit.weapon_n_tool.axe.sweep"), TestHost.played(player));

        // An empty hand uses hit.empty_hand, which has no weapon_n_tool level.
        hold(Items.AIR);
        TestHost.drop("hit/empty_hand/knockback");
        assertEquals("hit.empty_hand.knockback", ClangorUtils.getCustomHitEvent(player, "entity.player.attack.knockback"));
    }

    @Test
    void tickPlaysSelectOnSlotChangeAndUseWhenBowDrawn() throws Exception {
        TestHost.drop("select/sword/iron");
        TestHost.drop("use/bow/charge");
        Minecraft client = Minecraft.getInstance();
        hold(Items.IRON_SWORD);
        client.tick();
        player.getInventory().setSelectedSlot(1);
        client.tick();
        hold(Items.BOW);
        player.startUsingItem(InteractionHand.MAIN_HAND);
        client.tick();
        // Three ticks give just two sounds: the sword's select sound and the bow's charge sound.
        assertEquals(List.of("select.sword.iron", "use.bow.charge"), TestHost.played(player));
        client.tick();
        // A further tick with the bow still drawn adds nothing, so the charge sound plays once per
        // draw, not once per tick.
        assertEquals(2, TestHost.played(player).size());
    }

    @Test
    void vanillaSoundWithFolderPlaysAtVanillaVolume() throws Exception {
        TestHost.drop("vanilla/item/trident/throw");
        ClangorConfig.INSTANCE.vanilla.get("item").volume = 0.3f;
        assertTrue(replace("minecraft", "item.trident.throw"));
        // No folder exists for item.bow.shoot, so it is not replaced and vanilla plays.
        assertFalse(replace("minecraft", "item.bow.shoot"));
        // Only the minecraft namespace is replaced; the same path under clangor returns false.
        assertFalse(replace("clangor", "item.trident.throw"));
        assertEquals(List.of("vanilla.item.trident.throw"), TestHost.played(player));
        assertEquals(0.3f, player.level().played.get(0).volume());
    }

    @Test
    void playSoundObeysSwitchesAndCooldownWindow() throws Exception {
        TestHost.drop("swing/mace");
        ClangorConfig config = ClangorConfig.INSTANCE;
        ClangorConfig.SoundCategory mace = config.swing.get("mace");
        config.globalEnabled = false;
        ClangorUtils.playSound(player, "swing.mace");
        config.globalEnabled = true;
        config.swingEnabled = false;
        ClangorUtils.playSound(player, "swing.mace");
        config.swingEnabled = true;
        mace.enabled = false;
        ClangorUtils.playSound(player, "swing.mace");
        // Each of the three switches (global, swing and the mace category) blocks the sound on its
        // own.
        assertEquals(List.of(), TestHost.played(player));

        mace.enabled = true;
        mace.cooldown = 10;
        for (long tick = 100; tick <= 110; tick++) {
            player.level().setGameTime(tick);
            ClangorUtils.playSound(player, "swing.mace");
        }
        // With a 10-tick cooldown, tick 100 plays and ticks 101 to 109 are blocked. Tick 110 plays
        // again, 10 ticks after the first, which gives two sounds.
        assertEquals(2, TestHost.played(player).size());
        player.level().setGameTime(5);
        ClangorUtils.playSound(player, "swing.mace");
        // Setting the time back to 5, before the last play, does not block the sound.
        assertEquals(3, TestHost.played(player).size());
    }
}
