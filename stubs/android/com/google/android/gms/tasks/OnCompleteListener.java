package com.google.android.gms.tasks;

/**
 * Stands in for Google Play services' OnCompleteListener: told when a Task has finished.
 */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
