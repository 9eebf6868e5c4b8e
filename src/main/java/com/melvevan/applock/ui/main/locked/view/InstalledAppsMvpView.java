/*
 * Declares an empty class in this view package, with no members.
 */
package com.melvevan.applock.ui.main.locked.view;

public class InstalledAppsMvpView {
}
