/*
 * Stand-in for com.firebase.jobdispatcher.FirebaseJobDispatcher (Firebase JobDispatcher, not
 * served). It builds jobs and hands them to its driver, which runs them through AlarmManager.
 */
package com.firebase.jobdispatcher;

public class FirebaseJobDispatcher {
    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /** Schedules the job, or throws ScheduleFailedException when it can't be scheduled. */
    public void mustSchedule(Job job) {
        try {
            driver.schedule(job);
        } catch (RuntimeException e) {
            throw new ScheduleFailedException(e);
        }
    }

    public static final class ScheduleFailedException extends RuntimeException {
        ScheduleFailedException(Throwable cause) {
            super("Failed to schedule job", cause);
        }
    }
}
