// Stand-in for Minecraft's Util: the platform prints, and records, what it would open on a desktop.
package net.minecraft.util;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Util {
    public static OS getPlatform() {
        return OS.GENERIC;
    }

    public enum OS {
        GENERIC;

        public final List<String> opened = new CopyOnWriteArrayList<>();

        public void openFile(File file) {
            openUri(file.getAbsolutePath());
        }

        public void openUri(String uri) {
            opened.add(uri);
            System.out.println("[Util] open " + uri);
        }
    }
}
