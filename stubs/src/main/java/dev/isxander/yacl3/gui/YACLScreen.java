// Stand-in for YACL's screen: saving applies each set value through its binding, then saves.
package dev.isxander.yacl3.gui;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.YetAnotherConfigLib;

import net.minecraft.client.gui.screens.Screen;

public class YACLScreen extends Screen {
    public final YetAnotherConfigLib config;

    /**
     * The parent screen is dropped here, while YACL's screen returns to it when closed.
     */
    public YACLScreen(YetAnotherConfigLib config, Screen parent) {
        super(config.title());
        this.config = config;
    }

    public void finishOrSave() {
        for (ConfigCategory category : config.categories()) {
            category.options().forEach(Option::applyValue);
            category.groups().forEach(group -> group.options().forEach(Option::applyValue));
        }
        config.saveFunction().run();
    }
}
