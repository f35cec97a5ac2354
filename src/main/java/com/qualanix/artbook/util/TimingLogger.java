package com.qualanix.artbook.util;

import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Like android.util.TimingLogger, but always logs: records named splits from its creation and
 * dumpToLog writes each split's duration and the total to the debug log.
 */
public class TimingLogger {
    final String tag;
    final String label;
    final List<Long> splits = new ArrayList<>();
    final List<String> splitLabels = new ArrayList<>();

    public TimingLogger(String tag, String label) {
        this.tag = tag;
        this.label = label;
        // The start mark; its null label is never printed, since the loop begins at 1.
        addSplit(null);
    }

    public void addSplit(String splitLabel) {
        splits.add(SystemClock.elapsedRealtime());
        splitLabels.add(splitLabel);
    }

    public void dumpToLog() {
        Log.d(tag, label + ": begin");
        long first = splits.get(0);
        // With no splits added after the start, the total is 0 ms.
        long now = first;
        for (int i = 1; i < splits.size(); i++) {
            now = splits.get(i);
            // Each duration runs from the previous split: splits at 100, 130 and 180 print 30 ms
            // and 50 ms, and a total of 80.
            Log.d(tag, label + ":      " + (now - splits.get(i - 1)) + " ms, " + splitLabels.get(i));
        }
        Log.d(tag, label + ": end, " + (now - first) + " ms");
    }
}
