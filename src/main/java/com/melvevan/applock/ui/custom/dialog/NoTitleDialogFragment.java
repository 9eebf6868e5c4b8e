/*
 * Base DialogFragment whose dialogs have no title bar; setStyle runs in onCreate, before the
 * dialog is built, keeping the current theme.
 */
package com.melvevan.applock.ui.custom.dialog;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class NoTitleDialogFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getTheme());
    }
}
