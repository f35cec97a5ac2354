package com.qualanix.artbook.util;

import android.os.SystemClock;

/**
 * Measures time since start() on the clock that counts from boot, so changes of the wall clock
 * don't affect it.
 */
public class Stopwatch {
    /**
     * Counting begins at construction, so calling start() is only needed to restart it.
     */
    long startTime = SystemClock.elapsedRealtime();

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public long elapsedMilliseconds() {
        return SystemClock.elapsedRealtime() - startTime;
    }

    public double elapsedSeconds() {
        return elapsedMilliseconds() / 1000.0;
    }
}
