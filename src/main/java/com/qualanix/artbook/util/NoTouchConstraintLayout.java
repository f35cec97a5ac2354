package com.qualanix.artbook.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A ConstraintLayout that takes every touch its children leave, so nothing under it gets them
 * (for the overlays shown while something loads).
 */
public class NoTouchConstraintLayout extends ConstraintLayout {
    public NoTouchConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Children still see touches first; this only gets the ones they leave and claims every one of
     * them.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
