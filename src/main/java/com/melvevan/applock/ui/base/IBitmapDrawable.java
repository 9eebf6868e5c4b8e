/*
 * Contract for objects that return a Bitmap on request.
 */
package com.melvevan.applock.ui.base;

import android.graphics.Bitmap;

public interface IBitmapDrawable {
    Bitmap getBitmap();
}
