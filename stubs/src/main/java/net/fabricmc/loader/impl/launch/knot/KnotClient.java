// Stand-in launcher in Fabric Loader's place: it reads each fabric.mod.json on the class path, calls
// every main and then every client entrypoint, and runs the game's first resource reload.
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.client.Minecraft;

public final class KnotClient {
    public static void main(String[] args) throws Exception {
        ClassLoader loader = KnotClient.class.getClassLoader();
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(JsonParser.parseReader(reader).getAsJsonObject());
            }
            System.out.println("[Loader] Loading mod " + mods.get(mods.size() - 1).get("id").getAsString());
        }
        for (String kind : List.of("main", "client")) {
            for (JsonObject mod : mods) {
                if (!mod.getAsJsonObject("entrypoints").has(kind)) continue;
                for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray(kind)) {
                    // Each entrypoint must be a class name string with a no-argument constructor,
                    // while Fabric Loader also accepts objects naming an adapter, and method or
                    // field references.
                    Object instance = Class.forName(entrypoint.getAsString(), true, loader).getDeclaredConstructor().newInstance();
                    if (kind.equals("main")) ((ModInitializer) instance).onInitialize();
                    else ((ClientModInitializer) instance).onInitializeClient();
                }
            }
        }
        Minecraft.getInstance().reloadResourcePacks();
        System.out.println("[Loader] Game started");
    }
}
