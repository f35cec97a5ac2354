// Stand-in for Google Play services' Task (not served here): a finished task, successful when it holds a result.
package com.google.android.gms.tasks;

public class Task<TResult> {
    private final TResult result;

    public Task(TResult result) {
        this.result = result;
    }

    public boolean isSuccessful() {
        // Real tasks can succeed with a null result.
        return result != null;
    }

    public TResult getResult() {
        return result;
    }
}
