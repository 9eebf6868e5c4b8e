/*
 * Re-declares MvpView's getContext unchanged, adding no new methods.
 */
package com.melvevan.applock.ui.base;

import android.content.Context;

public interface BaseMvpView extends MvpView {

    @Override
    Context getContext();
}
