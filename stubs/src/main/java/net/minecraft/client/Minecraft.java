// Stand-in for the Minecraft client: player, level, screen, ticks, resource reloads, and a resource
// manager over the packs (folders and .zip files) in <game dir>/resourcepacks.
package net.minecraft.client;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    private final ResourceManager resourceManager = this::listPackResources;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /**
     * This only stores the screen, while Minecraft's setScreen also removes the old screen and
     * initializes the new one.
     */
    public void setScreen(Screen screen) {
        this.screen = screen;
    }

    /** The stand-in has no separate client thread, so the task runs at once. */
    public void execute(Runnable task) {
        task.run();
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    /** One client tick: the end-of-tick event fires. */
    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Runs a client resource reload through the registered reload listeners. */
    public CompletableFuture<Void> reloadResourcePacks() {
        ResourceManagerHelper.get(PackType.CLIENT_RESOURCES).getListeners()
                .forEach(listener -> listener.onResourceManagerReload(resourceManager));
        // All listeners have run before this returns, while Minecraft's reload finishes later.
        return CompletableFuture.completedFuture(null);
    }

    /**
     * Every pack in resourcepacks/ counts here, selected or not, and no mod or built-in assets are
     * listed, unlike Minecraft.
     */
    private Map<Identifier, Resource> listPackResources(String path, Predicate<Identifier> filter) {
        Map<Identifier, Resource> found = new HashMap<>();
        Path packs = FabricLoader.getInstance().getGameDir().resolve("resourcepacks");
        try (Stream<Path> entries = Files.isDirectory(packs) ? Files.list(packs) : Stream.empty()) {
            for (Path pack : entries.toList()) {
                if (Files.isDirectory(pack)) {
                    list(pack, "file/" + pack.getFileName(), path, filter, found);
                } else if (pack.toString().endsWith(".zip")) {
                    try (FileSystem zip = FileSystems.newFileSystem(pack)) {
                        list(zip.getPath("/"), "file/" + pack.getFileName(), path, filter, found);
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found;
    }

    private static void list(Path pack, String packId, String path, Predicate<Identifier> filter, Map<Identifier, Resource> found) throws IOException {
        Path assets = pack.resolve("assets");
        try (Stream<Path> namespaces = Files.isDirectory(assets) ? Files.list(assets) : Stream.empty()) {
            for (Path namespace : namespaces.filter(ns -> Files.isDirectory(ns.resolve(path))).toList()) {
                String name = namespace.getFileName().toString().replace("/", "");
                try (Stream<Path> files = Files.walk(namespace.resolve(path))) {
                    // putIfAbsent keeps the first pack in Files.list order to list an id, while in
                    // Minecraft the top selected pack wins.
                    files.filter(Files::isRegularFile)
                            .map(file -> Identifier.fromNamespaceAndPath(name, namespace.relativize(file).toString().replace('\\', '/')))
                            .filter(filter)
                            .forEach(id -> found.putIfAbsent(id, new Resource(packId)));
                }
            }
        }
    }
}
