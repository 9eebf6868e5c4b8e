/*
 * Callback contract for asynchronous database work: onSuccess receives the result, onFailure a
 * message.
 */
package com.melvevan.applock.data.db;

public interface DatabaseListener<T> {
    void onSuccess(T result);
    void onFailure(String message);
}
