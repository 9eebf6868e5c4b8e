/*
 * Shows a single inflated ImageView and, when an image resource is given in XML, displays that
 * image resized to a percentage of its decoded size. The attribute-reading init fills the resource
 * id and ratio first, then hands off to the no-argument init, which inflates the layout and scales
 * the bitmap using those fields. Afterwards callers can swap or tint the image through the same
 * ImageView.
 */
package com.melvevan.applock.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.melvevan.applock.R;

public class ScaledImageView extends RelativeLayout {
    public int mDrawableId;
    public int mScaleRatio;
    public ImageView imageView;

    public ScaledImageView(Context context) {
        super(context);
        init();
    }

    public ScaledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attributeSet) {
        final TypedArray a = getContext().obtainStyledAttributes(attributeSet, R.styleable.ScaledImageView, 0, 0);
        try {
            // The custom scaleSrc attribute wins; android:src is only consulted when it is absent,
            // and -1 means no image at all.
            mDrawableId = a.getResourceId(R.styleable.ScaledImageView_scaleSrc, -1);
            if (mDrawableId == -1) {
                mDrawableId = attributeSet.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", -1);
            }
            // Ratio is a whole percentage, defaulting to 90 when unset.
            mScaleRatio = a.getInt(R.styleable.ScaledImageView_scaleRatio, 90);
        } finally {
            // Recycling in finally returns the TypedArray even if reading an attribute throws.
            a.recycle();
        }
        init();
    }

    public void setColorFilter(int color) {
        imageView.setColorFilter(color);
    }

    public void setDrawableIcon(Drawable drawable) {
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        } else {
            // A null drawable shows the launcher background instead of leaving the view empty.
            imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_launcher_background));
        }
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_scaled_imageview, this);
        imageView = findViewById(R.id.img_scaled_image_view);
        if (mDrawableId == -1) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), mDrawableId);
        // decodeResource yields null for resources it cannot decode as a bitmap, so nothing is
        // shown then.
        if (bitmap == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // mScaleRatio is a percentage of the original size
        int newWidth = width * mScaleRatio / 100;
        // Multiplying before dividing keeps precision, and division truncates: 200x100 at 90 gives
        // 180x90, while 15 px gives 13.
        int newHeight = height * mScaleRatio / 100;
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        imageView.setImageBitmap(resizedBitmap);
    }
}
