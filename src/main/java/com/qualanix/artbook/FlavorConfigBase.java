/*
 * Default flavor settings: no grayscale, the black_white shader as default, no Lottie loading
 * animation and an empty tutorial illustration id.
 */
package com.qualanix.artbook;

import com.qualanix.artbook.model.ImageType;
import com.qualanix.artbook.model.ShaderType;

public abstract class FlavorConfigBase {
    /**
     * Static methods are hidden, not overridden, so a call made through FlavorConfigBase returns
     * false even in the flavor.
     */
    public static boolean SHOULD_SHOW_GRAYSCALE(ImageType imageType) {
        return false;
    }

    public static int DEFAULT_SHADER_ORDINAL = ShaderType.black_white.ordinal();
    public static boolean USE_LOTTIE_ANIMATIONS_WHEN_LOADING_ILLUSTRATION = false;
    public static String TUTORIAL_ILLUSTRATION_ID = "";
}
