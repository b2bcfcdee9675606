// Stand-in for YACL's ButtonOption: a button whose action runs when it is pressed.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.gui.YACLScreen;

import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;

public interface ButtonOption extends Option<BiConsumer<YACLScreen, ButtonOption>> {
    BiConsumer<YACLScreen, ButtonOption> action();

    static Builder createBuilder() {
        return new Builder();
    }

    final class Builder {
        private Component name;
        private Component text;
        private OptionDescription description;
        private BiConsumer<YACLScreen, ButtonOption> action;

        public Builder name(Component name) {
            this.name = name;
            return this;
        }

        public Builder text(Component text) {
            this.text = text;
            return this;
        }

        public Builder description(OptionDescription description) {
            this.description = description;
            return this;
        }

        public Builder action(BiConsumer<YACLScreen, ButtonOption> action) {
            this.action = action;
            return this;
        }

        /**
         * Builds even when fields were never set and leaves them null, where YACL's builder throws
         * if the name or action is missing.
         */
        public ButtonOption build() {
            return new Impl(name, text, description, action);
        }
    }

    record Impl(Component name, Component text, OptionDescription description, BiConsumer<YACLScreen, ButtonOption> action) implements ButtonOption {
    }
}
