package com.qualanix.artbook.art;

import java.util.Map;

/**
 * What an illustration file holds besides its SVG: which optional parts are present, and the
 * label (point prop) of each colourable layer, keyed by layer index.
 */
public class ArtInfo {
    /**
     * Bits of the flags byte, which can be combined: 5 means a colour texture and a configuration.
     */
    static final int FLAG_COLOR_TEXTURE = 1;
    static final int FLAG_ANIMATIONS = 2;
    static final int FLAG_CONFIGURATION = 4;

    private final int flags;
    /**
     * One entry per layer id. If an id is repeated in the file, the last entry is kept.
     */
    public final Map<Integer, PointProp> pointPropList;

    ArtInfo(int flags, Map<Integer, PointProp> pointPropList) {
        this.flags = flags;
        this.pointPropList = pointPropList;
    }

    public boolean hasColorTexture() {
        return (flags & FLAG_COLOR_TEXTURE) != 0;
    }

    public boolean hasAnimations() {
        return (flags & FLAG_ANIMATIONS) != 0;
    }

    public boolean hasConfiguration() {
        return (flags & FLAG_CONFIGURATION) != 0;
    }
}
