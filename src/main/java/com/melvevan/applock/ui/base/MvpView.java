/*
 * Minimal view contract that exposes only a Context to presenters.
 */
package com.melvevan.applock.ui.base;

import android.content.Context;

public interface MvpView {
    Context getContext();
}
