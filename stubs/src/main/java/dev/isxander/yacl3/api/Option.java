// Stand-in for YACL's Option: a set value is pending until applyValue writes it through the binding.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.api.controller.ControllerBuilder;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public interface Option<T> {
    Component name();

    /** A button holds no value: setting and applying do nothing. */
    default void requestSet(T value) {
    }

    default boolean applyValue() {
        return false;
    }

    static <T> Builder<T> createBuilder() {
        return new Builder<>();
    }

    final class Builder<T> {
        private Component name;
        private OptionDescription description;
        private T defaultValue;
        private Supplier<T> getter;
        private Consumer<T> setter;
        private Function<Option<T>, ControllerBuilder<T>> controller;

        public Builder<T> name(Component name) {
            this.name = name;
            return this;
        }

        public Builder<T> description(OptionDescription description) {
            this.description = description;
            return this;
        }

        public Builder<T> binding(T defaultValue, Supplier<T> getter, Consumer<T> setter) {
            this.defaultValue = defaultValue;
            this.getter = getter;
            this.setter = setter;
            return this;
        }

        public Builder<T> controller(Function<Option<T>, ControllerBuilder<T>> controller) {
            this.controller = controller;
            return this;
        }

        /**
         * This build ignores the description, default value and controller and checks nothing,
         * while YACL's builder refuses to build without a name, binding and controller.
         */
        public Option<T> build() {
            return new Option<>() {
                private T pending = getter.get();

                @Override
                public Component name() {
                    return name;
                }

                @Override
                public void requestSet(T value) {
                    pending = value;
                }

                @Override
                public boolean applyValue() {
                    if (pending.equals(getter.get())) return false;
                    setter.accept(pending);
                    return true;
                }
            };
        }
    }
}
