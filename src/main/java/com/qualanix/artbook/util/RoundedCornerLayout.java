package com.qualanix.artbook.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.qualanix.artbook.R;

import java.util.Arrays;

/**
 * A FrameLayout clipped, background and children alike, to rounded corners, with an optional border.
 * The radius is radiusPercent percent of the shorter side when given (50 makes a pill), else
 * radiusDPixels dp; the border is borderWidth wide in borderColor.
 */
public class RoundedCornerLayout extends FrameLayout {
    /** The names of R.styleable.RoundedCornerLayout's attrs, in its order. */
    static final String[] ATTR_NAMES = {"borderColor", "borderWidth", "radiusDPixels", "radiusPercent"};

    /**
     * Already in pixels: the dp value is multiplied by density in the constructor.
     */
    final float radiusDPixels;
    final float radiusPercent;
    final float borderWidth;
    final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Path clipPath = new Path();
    final RectF borderRect = new RectF();
    float radius;

    public RoundedCornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The resource table of this build gives the attrs other ids than R.java holds (aapt 1 puts attrs
        // in type 0x01), so R.styleable.RoundedCornerLayout's attrs are looked up by name, and
        // obtainStyledAttributes takes them in ascending order.
        int[] ids = new int[ATTR_NAMES.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = getResources().getIdentifier(ATTR_NAMES[i], "attr", context.getPackageName());
        }
        // The sorted copy is what the TypedArray is indexed by, so each attr's index is found by
        // binary search for its id. For example, if radiusPercent had the smallest id, its value
        // would be at index 0.
        int[] sortedIds = ids.clone();
        Arrays.sort(sortedIds);
        TypedArray a = context.obtainStyledAttributes(attrs, sortedIds);
        try {
            // Read as a plain float and scaled here; for example, 8 at density 2.75 gives 22 px.
            radiusDPixels = a.getFloat(Arrays.binarySearch(sortedIds, ids[R.styleable.RoundedCornerLayout_radiusDPixels]), 0f) * getResources().getDisplayMetrics().density;
            radiusPercent = a.getFloat(Arrays.binarySearch(sortedIds, ids[R.styleable.RoundedCornerLayout_radiusPercent]), 0f);
            // A dimension, so it arrives in pixels already.
            borderWidth = a.getDimension(Arrays.binarySearch(sortedIds, ids[R.styleable.RoundedCornerLayout_borderWidth]), 0f);
            borderPaint.setColor(a.getColor(Arrays.binarySearch(sortedIds, ids[R.styleable.RoundedCornerLayout_borderColor]), Color.TRANSPARENT));
        } finally {
            a.recycle();
        }
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        // draw() clips and draws the border, and a ViewGroup without a background skips it otherwise
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // radiusPercent wins when above 0. For example, 200 x 80 at 50 percent gives a radius of
        // 40, which makes a pill.
        radius = radiusPercent > 0 ? Math.min(w, h) * radiusPercent / 100f : radiusDPixels;
        clipPath.reset();
        // Rebuilt only when the size changes; draw uses the path as it is.
        clipPath.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
        // the stroke is centred on its line, so the line is inset by half of it to stay inside
        borderRect.set(borderWidth / 2, borderWidth / 2, w - borderWidth / 2, h - borderWidth / 2);
    }

    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        // Restored before the border, so the border is drawn over the children, not under them.
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            // The line's radius is shrunk by half the stroke so the outer edge follows the clip:
            // radius 20 and width 4 give 18. It never goes below 0 for thick borders.
            float borderRadius = Math.max(0, radius - borderWidth / 2);
            canvas.drawRoundRect(borderRect, borderRadius, borderRadius, borderPaint);
        }
    }
}
