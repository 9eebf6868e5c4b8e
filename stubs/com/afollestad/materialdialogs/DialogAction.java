/*
 * Stand-in for com.afollestad.materialdialogs.DialogAction (Material Dialogs; see the
 * MaterialDialog stand-in): which button was pressed.
 */
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE
}
