/*
 * Checks what start-up leaves behind: the number of sound events in the clangor namespace and the
 * ExternalResourceLoader reload listener for client resources. It also checks a config key that
 * opens the settings screen only on the next tick and only in a world.
 */
package com.bd0518.clangor;

import static org.junit.jupiter.api.Assertions.*;

import dev.isxander.yacl3.gui.YACLScreen;

import java.util.List;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.packs.PackType;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StartTest {
    @BeforeAll
    static void start() throws Exception {
        TestHost.start();
    }

    @Test
    void startRegistersSoundEventsAndReloadListener() {
        assertEquals(144, BuiltInRegistries.SOUND_EVENT.keySet().stream().filter(id -> id.getNamespace().equals("clangor")).count());
        assertTrue(ResourceManagerHelper.get(PackType.CLIENT_RESOURCES).getListeners().stream()
                .anyMatch(listener -> listener.getFabricId().equals(ExternalResourceLoader.ID)));
    }

    @Test
    void configKeyOpensScreenAtNextTickOnlyInWorld() {
        Minecraft client = Minecraft.getInstance();
        // No player stands for being outside a world.
        client.player = null;
        client.screen = null;
        ClangorClient.OPEN_CONFIG_KEY.click();
        client.tick();
        // The press outside a world was dropped, not kept for later.
        TestHost.enterWorld();
        client.tick();
        assertNull(client.screen);

        ClangorClient.OPEN_CONFIG_KEY.click();
        // The press itself opens nothing; the screen appears on the following tick.
        assertNull(client.screen);
        client.tick();
        YACLScreen screen = assertInstanceOf(YACLScreen.class, client.screen);
        // The screen's tabs must appear in exactly this order.
        assertEquals(List.of("General", "Swing", "Hit", "Use", "Select", "Vanilla", "Export"),
                screen.config.categories().stream().map(c -> c.name().getString()).toList());
    }
}
