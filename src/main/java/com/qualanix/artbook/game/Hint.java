package com.qualanix.artbook.game;

import android.graphics.RectF;

/**
 * An unfilled layer that a hint points at: its bounds in viewBox units, its colour and that
 * colour's place in the palette.
 */
public class Hint {
    RectF rect;
    int color;
    int layerIndex;
    /**
     * Boxed, unlike the other fields, so check for null before unboxing.
     */
    Integer colorIndex;
}
