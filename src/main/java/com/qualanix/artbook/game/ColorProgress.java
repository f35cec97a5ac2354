package com.qualanix.artbook.game;

/**
 * How many of the labelled layers of one colour are filled.
 */
public class ColorProgress {
    int current = 0;
    int total = 0;

    float getProgress() {
        // For example, 3 of 4 gives 0.75. A total of 0 gives NaN (0f / 0f), not an exception.
        return (float) current / (float) total;
    }
}
