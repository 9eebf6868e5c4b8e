/*
 * Base of the app's fragments: keeps the host context from onAttach, and offers a refresh hook
 * for pagers and a back-press hook for the host activity.
 */
package com.melvevan.applock.ui.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    public Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Called when the page is shown again; the default does nothing.
     */
    public void onRefresh() {
    }

    /**
     * Returns true when the fragment handled the back press, so the host does not close.
     */
    public boolean handleBackPressed() {
        return false;
    }
}
