/*
 * getUri turns a package name into an app-icon URI whose authority is the package, and
 * canHandleRequest claims only that scheme. load reads the authority back, fetches the icon from
 * PackageManager and hands it to Picasso as a bitmap. Picasso consults this handler only once it
 * is added to a Picasso builder.
 */
package com.melvevan.applock.ui.main.locked.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

/**
 * Lets Picasso load an installed app's launcher icon from a URI of the form app-icon://package.
 */
public class AppIconRequestHandler extends RequestHandler {
    public static final String SCHEME_APP_ICON = "app-icon";

    public PackageManager mPackageManager;

    public AppIconRequestHandler(Context context) {
        mPackageManager = context.getPackageManager();
    }

    public static Uri getUri(String packageName) {
        return new Uri.Builder().scheme(SCHEME_APP_ICON).authority(packageName).build();
    }

    @Override
    public boolean canHandleRequest(Request data) {
        // A request may carry no URI, so the URI is checked for null before its scheme is read.
        return data.uri != null && SCHEME_APP_ICON.equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        try {
            Drawable icon = mPackageManager.getApplicationIcon(request.uri.getAuthority());
            return new Result(toBitmap(icon), Picasso.LoadedFrom.DISK);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IOException("App not found: " + request.uri.getAuthority(), e);
        }
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without a fixed size report -1, and createBitmap rejects sizes below 1, so
        // each side is at least 1 pixel.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
