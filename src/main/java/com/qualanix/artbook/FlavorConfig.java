/*
 * Flavor settings in which only oil-type images show grayscale; all other settings come from
 * FlavorConfigBase.
 */
package com.qualanix.artbook;

import com.qualanix.artbook.model.ImageType;

public class FlavorConfig extends FlavorConfigBase {
    public static boolean SHOULD_SHOW_GRAYSCALE(ImageType imageType) {
        return imageType == ImageType.Oil;
    }
}
