// Stand-in for Minecraft's chat Component: literal or translated text, with a style and siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.language.I18n;

/**
 * This class is mutable, so append and setStyle change it in place, whereas in Minecraft Component
 * is an immutable interface and literal and translatable return MutableComponent.
 */
public class Component {
    private final String text;
    private final boolean translatable;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static Component literal(String text) {
        return new Component(text, false);
    }

    public static Component translatable(String key) {
        return new Component(key, true);
    }

    public Component append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public Component setStyle(Style style) {
        this.style = style;
        return this;
    }

    public String getString() {
        StringBuilder builder = new StringBuilder(translatable ? I18n.get(text) : text);
        siblings.forEach(sibling -> builder.append(sibling.getString()));
        return builder.toString();
    }
}
