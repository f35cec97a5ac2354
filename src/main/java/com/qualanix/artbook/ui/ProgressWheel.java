/*
 * Draws a dark grey arc growing clockwise from the top as progress goes from 0 to 1; onDraw
 * rebuilds it from the current size.
 */
package com.qualanix.artbook.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring around a palette colour that fills clockwise from the top with that colour's progress.
 */
public class ProgressWheel extends View {
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final RectF oval = new RectF();
    float progress = 0;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // 3 dp stroke, converted to pixels by density.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.DKGRAY);
    }

    /**
     * progress in 0..1
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting half the stroke keeps the ring inside the view bounds.
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // E.g. progress 0.25 sweeps 90 degrees, from the top to the right.
        canvas.drawArc(oval, -90, 360 * progress, false, paint);
    }
}
