/*
 * Callback pair for a task's outcome: a result or an exception.
 */
package com.garnorio.common;

/**
 * Receives the result of a BaseAsyncTask on the main thread.
 */
public interface TaskEventListener {
    void onSuccess(Object result);

    void onFailure(Exception e);
}
