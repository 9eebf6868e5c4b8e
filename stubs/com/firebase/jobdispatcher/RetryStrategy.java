/*
 * Stand-in for com.firebase.jobdispatcher.RetryStrategy (Firebase JobDispatcher, not served):
 * the backoff kept with a job. The stand-in reschedules nothing itself: the app's job asks for
 * no retry.
 */
package com.firebase.jobdispatcher;

public final class RetryStrategy {
    public static final RetryStrategy DEFAULT_LINEAR = new RetryStrategy(30, 3600);

    final int initialBackoffSeconds;
    final int maximumBackoffSeconds;

    private RetryStrategy(int initialBackoffSeconds, int maximumBackoffSeconds) {
        this.initialBackoffSeconds = initialBackoffSeconds;
        this.maximumBackoffSeconds = maximumBackoffSeconds;
    }
}
