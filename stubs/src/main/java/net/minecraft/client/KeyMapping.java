// Stand-in for Minecraft's KeyMapping: click() counts a press, consumeClick() takes one.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.resources.Identifier;

public class KeyMapping {
    private final AtomicInteger clickCount = new AtomicInteger();

    /**
     * Every argument is ignored here, while Minecraft's KeyMapping stores its name, key and
     * category.
     */
    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
    }

    public void click() {
        clickCount.incrementAndGet();
    }

    public boolean consumeClick() {
        return clickCount.getAndUpdate(n -> n > 0 ? n - 1 : 0) > 0;
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
