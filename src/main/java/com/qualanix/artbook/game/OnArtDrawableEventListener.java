package com.qualanix.artbook.game;

import android.graphics.RectF;

import java.util.List;

/**
 * What GameViewModel tells the colouring screen; every call comes on the main thread.
 */
public interface OnArtDrawableEventListener {
    /**
     * The viewBox of the art being loaded is known; the loader thread waits until this returns.
     */
    void updateLayoutParams(RectF viewBox);

    /**
     * The palette of the loaded art, or null when loading failed.
     */
    void onLoaded(List<Integer> allFillColors);

    /**
     * A tap found no selected colour; suggestedColorOrNull is the colour under the first tap.
     */
    void coloredSomethingButNoColorWasSelected(Integer suggestedColorOrNull);

    /**
     * The tap is given in screen pixels, not the viewBox units of updateLayoutParams.
     */
    void willColorSomethingWithTapAt(float screenX, float screenY);

    /**
     * bgLayer is true when the background layer was filled, or after an autocomplete.
     */
    void coloredSomething(boolean bgLayer);

    /**
     * The colour is boxed, like the other colour arguments here, so check for null before
     * unboxing.
     */
    void colorSelectedViaLongPress(Integer color);
}
