/*
 * Wraps a RunnableFuture so that a priority-ordered executor queue can read a priority from it.
 * Every RunnableFuture call is passed unchanged to the wrapped task; only getPriority is added.
 * PriorityFutureComparator casts each queued Runnable to this type, so a queue ordered by it must
 * hold only PriorityFuture instances. A plain Runnable in that queue would throw
 * ClassCastException as soon as it is compared.
 */
package com.qualanix.artbook.online;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The executor's task for a PriorityJob: it runs the wrapped task and carries the job's priority
 * for the queue.
 */
public class PriorityFuture<T> implements RunnableFuture<T> {
    private final RunnableFuture<T> src;
    /**
     * Fixed at construction; PriorityFutureComparator dequeues lower values first.
     */
    private final int priority;

    public PriorityFuture(RunnableFuture<T> other, int priority) {
        this.src = other;
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public void run() {
        src.run();
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return src.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return src.isCancelled();
    }

    @Override
    public boolean isDone() {
        return src.isDone();
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        return src.get();
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return src.get(timeout, unit);
    }
}
