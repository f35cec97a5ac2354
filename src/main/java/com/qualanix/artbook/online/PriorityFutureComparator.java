package com.qualanix.artbook.online;

import java.util.Comparator;

/**
 * Orders an executor's waiting PriorityFutures so the lowest priority value runs first.
 */
public class PriorityFutureComparator implements Comparator<Runnable> {
    @Override
    public int compare(Runnable o1, Runnable o2) {
        // Every queued Runnable must be a PriorityFuture, or this cast throws ClassCastException.
        return Integer.compare(((PriorityFuture<?>) o1).getPriority(), ((PriorityFuture<?>) o2).getPriority());
    }
}
