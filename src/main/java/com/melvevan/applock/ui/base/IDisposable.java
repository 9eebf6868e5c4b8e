/*
 * Single-method contract letting callers tell an object to dispose itself.
 */
package com.melvevan.applock.ui.base;

public interface IDisposable {
    void dispose();
}
