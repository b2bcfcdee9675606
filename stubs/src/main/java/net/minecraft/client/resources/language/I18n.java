// Stand-in for Minecraft's I18n: English text from the en_us.json of each mod on the class path.
package net.minecraft.client.resources.language;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class I18n {
    private static Map<String, String> language;

    public static boolean exists(String key) {
        return language().containsKey(key);
    }

    public static String get(String key) {
        return language().getOrDefault(key, key);
    }

    /**
     * The table is read once, and resource packs and the chosen language never apply, unlike
     * Minecraft; a later mod's key replaces an earlier one's.
     */
    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            ClassLoader loader = I18n.class.getClassLoader();
            try {
                for (URL mod : Collections.list(loader.getResources("fabric.mod.json"))) {
                    URL lang = loader.getResource("assets/" + read(mod).get("id") + "/lang/en_us.json");
                    if (lang != null) language.putAll(read(lang));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return language;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> read(URL url) throws IOException {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Map.class);
        }
    }
}
