/*
 * Stand-in for com.firebase.jobdispatcher.Lifetime (Firebase JobDispatcher, not served): how
 * long a scheduled job lasts. The stand-in's alarms end at boot; BootReceiver sets FOREVER jobs'
 * alarms again.
 */
package com.firebase.jobdispatcher;

public final class Lifetime {
    public static final int UNTIL_NEXT_BOOT = 1;
    public static final int FOREVER = 2;

    private Lifetime() {
    }
}
