package com.qualanix.artbook.game;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * The button over the colouring area that plays a rewarded video for bonus hints.
 */
public class RewardedVideoButton extends AppCompatImageButton {
    /**
     * Only the constructor that layout inflation calls exists, so the button is declared in XML.
     */
    public RewardedVideoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
