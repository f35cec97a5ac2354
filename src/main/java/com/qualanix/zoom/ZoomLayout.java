package com.qualanix.zoom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pinch-zoom and pan container of the game screen. The zooming is done by the
 * com.otaliastudios:zoomlayout library, which reads the same ZoomEngine attributes.
 */
public class ZoomLayout extends com.otaliastudios.zoom.ZoomLayout {
    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
