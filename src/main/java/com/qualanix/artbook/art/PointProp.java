package com.qualanix.artbook.art;

import android.graphics.PointF;

/**
 * The label of one colourable layer: its colour and the circle where its number is drawn, in 4096
 * units of the longer viewBox side.
 */
public class PointProp {
    public int layerId;
    /**
     * ARGB, with alpha in the top byte.
     */
    public int color;
    public float radius;
    public PointF pos;
}
