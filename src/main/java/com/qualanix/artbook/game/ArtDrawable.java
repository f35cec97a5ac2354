package com.qualanix.artbook.game;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.qualanix.artbook.R;
import com.qualanix.artbook.settings.Settings;

/**
 * The view that shows the loaded art, sized by GameActivity to the viewBox's aspect. The layers are
 * drawn into ArtData's 4096 cache bitmap, where only the layers whose fill or highlight changed are
 * drawn again, and the cache is drawn over the background texture. Taps and long presses are handed
 * to the view model in viewBox units.
 */
public class ArtDrawable extends View {

    /**
     * How a layer's number is drawn, when its colour is selected and when not; a null circle
     * colour means no circle.
     */
    public static class LabelColorAndDecoration {
        Integer selectedTextColor;
        Integer unselectedTextColor;
        Integer selectedCircleColor;
        Integer unselectedCircleColor;
        float cornerRadius;
    }

    GameViewModel viewModel;
    final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fills the layers of the selected colour with the repeating pattern set in updateHighlight.
     */
    final Paint pulsePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Filtering smooths the cache bitmap when it is scaled to the view's size.
     */
    final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    final Rect destRect = new Rect();
    final GestureDetector gestureDetector;

    public ArtDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Must return true, or the view gets no further events of the gesture and no tap
                // or long press is ever reported.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Ignored until the art has loaded.
                if (viewModel.isLoaded()) {
                    // The raw coordinates are screen positions for the tap effect. The first two
                    // are viewBox units for hit testing. The context must be an Activity.
                    viewModel.tappedAtLocation(toViewBox(e.getX()), toViewBox(e.getY()), e.getRawX(), e.getRawY(), (Activity) getContext());
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (viewModel.isLoaded()) {
                    viewModel.longPressAtLocation(toViewBox(e.getX()), toViewBox(e.getY()));
                }
            }
        });
    }

    void setViewModel(GameViewModel viewModel) {
        this.viewModel = viewModel;
        // Applied here so that the first draw already has the pattern.
        updateHighlight();
    }

    /**
     * The layers of the selected colour are filled with the pattern of the highlight style
     * chosen in the settings.
     */
    void updateHighlight() {
        int patternId;
        switch (Settings.getShaderType()) {
            case pattern1:
                patternId = R.drawable.fill_pattern_1;
                break;
            case pattern2:
                patternId = R.drawable.fill_pattern_2;
                break;
            case pattern3:
                patternId = R.drawable.fill_pattern_3;
                break;
            default:
                patternId = R.drawable.fill_pattern_grey;
                break;
        }
        Bitmap pattern = BitmapFactory.decodeResource(getResources(), patternId);
        pulsePaint.setStyle(Paint.Style.FILL);
        // REPEAT tiling in both directions lets the small pattern cover a layer of any size.
        pulsePaint.setShader(new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    /**
     * The view spans the viewBox's width, so one factor maps both axes.
     */
    float toViewBox(float viewCoordinate) {
        // For example, a 1080-pixel-wide view of a viewBox 540 units wide: pixel 200 maps to unit
        // 100.
        return viewCoordinate * viewModel.svgData.viewBox.width() / getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewModel == null || !viewModel.isLoaded()) {
            return;
        }
        ArtData data = viewModel.svgData;
        // Pixels per viewBox unit. The background is drawn in viewBox units under this scale.
        float scale = getWidth() / data.viewBox.width();
        canvas.save();
        canvas.scale(scale, scale);
        data.drawArtFileBackgroundOnCanvas(canvas);
        canvas.restore();

        Canvas cacheCanvas = data.sceneMainCanvasCache;
        cacheCanvas.save();
        // cacheBitmapScale maps viewBox units to cache pixels. The save/restore stops the scale
        // from piling up on the cache canvas, which lives across draws.
        cacheCanvas.scale(data.cacheBitmapScale, data.cacheBitmapScale);
        data.drawArtFileOnCanvas(cacheCanvas, viewModel.getSelectedColor().getValue(), pulsePaint, textPaint,
                false, true, false, false, false);
        cacheCanvas.restore();

        destRect.set(0, 0, getWidth(), getHeight());
        // sceneMainBitmapCache is static and shared. srcCacheRect selects the part this art uses,
        // which is stretched over the whole view.
        canvas.drawBitmap(ArtData.sceneMainBitmapCache, data.srcCacheRect, destRect, bitmapPaint);
    }
}
