// Stand-in for Minecraft's text Style.
package net.minecraft.network.chat;

public record Style(boolean underlined, ClickEvent clickEvent) {
    public static final Style EMPTY = new Style(false, null);

    /**
     * A null here throws on unboxing, while Minecraft's Style takes null to leave underlining
     * unset.
     */
    public Style withUnderlined(Boolean underlined) {
        return new Style(underlined, clickEvent);
    }

    public Style withClickEvent(ClickEvent clickEvent) {
        return new Style(underlined, clickEvent);
    }
}
