// Stand-in for YACL's float slider controller; the stand-in screen draws no widgets.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

public class FloatSliderControllerBuilder implements ControllerBuilder<Float> {
    public static FloatSliderControllerBuilder create(Option<Float> option) {
        return new FloatSliderControllerBuilder();
    }

    public FloatSliderControllerBuilder range(Float min, Float max) {
        return this;
    }

    public FloatSliderControllerBuilder step(Float step) {
        return this;
    }
}
