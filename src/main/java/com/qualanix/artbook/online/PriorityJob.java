package com.qualanix.artbook.online;

import java.util.concurrent.Callable;

/**
 * A job for an executor whose queue is ordered by PriorityFutureComparator.
 */
public abstract class PriorityJob<T> implements Callable<T> {
    private final int priority;

    public PriorityJob(int priority) {
        // Lower values run earlier under PriorityFutureComparator, e.g. 0 before 5.
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }
}
