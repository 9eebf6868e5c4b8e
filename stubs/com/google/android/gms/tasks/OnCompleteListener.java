/*
 * Stand-in for com.google.android.gms.tasks.OnCompleteListener (Play services tasks, kept as a
 * stand-in with the Remote Config stand-in): called when a Task completes.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
