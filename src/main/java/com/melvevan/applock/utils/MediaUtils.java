/*
 * Copies intruder photos and resolves, loads and opens media files. Intruder photos are copied
 * byte by byte into a folder under the public Pictures directory, and both the source and the copy
 * are then passed to the media scanner. Paths become Uris either as file Uris or, from Android N,
 * as MediaStore content Uris, with a row inserted when none matches; openWithMediaFile builds on
 * this to open a file in an outside viewer. The load helpers put images into an ImageView with
 * Glide or Picasso and return silently when the context, the Uri string or the view is missing.
 */
package com.melvevan.applock.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvevan.applock.BaseApplication;
import com.melvevan.applock.R;
import com.melvevan.applock.data.model.MediaObj;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import timber.log.Timber;

public class MediaUtils {

    public static boolean copyIntruderPhotoToGallery(MediaObj mediaObj) {
        File path_ = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String pathFolderIntruder = new File(path_, Constants.INTRUDER_FOLDER_NAME).getAbsolutePath();
        new File(pathFolderIntruder).mkdirs();
        String inPut = mediaObj.getUri();
        String outPut = pathFolderIntruder + "/" + mediaObj.getRealName();
        Timber.d("outPut path: " + outPut);
        try (InputStream in = new FileInputStream(inPut);
             OutputStream out = new FileOutputStream(outPut)) {

            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at end of stream, and only the bytes read in each pass are written,
            // so the last partial buffer adds no stale bytes.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();

            // write the output file
            out.flush();
            out.close();
            // Scanning both paths makes the gallery pick up the new copy and refresh its entry for
            // the source file.
            sendBroadCastRefreshGallery(new File(inPut));
            sendBroadCastRefreshGallery(new File(outPut));
            return true;
        } catch (FileNotFoundException fnfe1) {
            Timber.e(" FileNotFoundException: " + fnfe1.getMessage());
        } catch (Exception e) {
            Timber.e("Exception: " + e.getMessage());
        }
        return false;
    }

    public static void sendBroadCastRefreshGallery(File file_) {
        // From KitKat a scan request for the single file is sent; older versions get a mounted
        // broadcast for the whole external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file_);
            mediaScanIntent.setData(contentUri);
            BaseApplication.getInstance().sendBroadcast(mediaScanIntent);
        } else {
            BaseApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }

    /**
     * Copies each photo in order; a failure on one does not stop the rest, and makes the result
     * false.
     */
    public static boolean copyIntruderPhotoToGallery(Vector<MediaObj> photoPathOrigins) {
        boolean copiedAll = true;
        for (int i = 0; i < photoPathOrigins.size(); i++) {
            copiedAll &= copyIntruderPhotoToGallery(photoPathOrigins.get(i));
        }
        return copiedAll;
    }

    public static Uri getUriFromFile(String filePath, Context context) {
        ContentResolver cr = context.getContentResolver();
        Uri uri = MediaStore.Files.getContentUri("external");
        String[] projection = new String[]{
                MediaStore.Files.FileColumns._ID
        };
        // Looks up the Files table row whose DATA column equals the path, newest first, so with
        // duplicates the first row is the one added last.
        Cursor cursor = cr.query(uri, projection, MediaStore.Files.FileColumns.DATA + " = ?",
                new String[]{filePath}, "date_added desc");

        cursor.moveToFirst();
        // With no match, a new row holding just the path is inserted, and the Uri the resolver
        // returns for it is used.
        if (cursor.isAfterLast()) {
            cursor.close();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Files.FileColumns.DATA, filePath);
            return cr.insert(MediaStore.Files.getContentUri("external"), values);
        } else {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            // The content Uri is built from the row id, so id 42 gives the external files Uri with
            // /42 appended.
            Uri uri_ = MediaStore.Files.getContentUri("external").buildUpon().appendPath(
                    Integer.toString(id)).build();
            cursor.close();
            return uri_;
        }
    }

    public static Uri getUriFromPath(@NonNull Context context, String imagePath) {
        Uri imageURI = null;

        if (imagePath == null || imagePath.isEmpty())
            return null;
        try {
            // Below N a plain file Uri is returned; from N, file Uris passed to other apps raise
            // FileUriExposedException, so a content Uri is looked up instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imageURI = Uri.fromFile(new File(imagePath));
            } else {
                imageURI = getUriFromFile(imagePath, context);
            }

            return imageURI;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static void createPrivateIntruderFolder() {
        File fileIntruder = new File(MyFileUtils.pathPrivateVaultFolder(Constants.PRIVATE_INTRUDER_DIRECTORY));
        fileIntruder.mkdirs();
    }

    public static void loadPhoto(Context context, String uriIn, ImageView imgViewOut) {
        if (context == null || MyTextUtils.isEmpty(uriIn) || imgViewOut == null) {
            return;
        }
        Glide.with(context).load(uriIn).centerCrop().into(imgViewOut);
    }

    public static void loadPhotoFitXyNoCache(Context context, String uriIn, ImageView imgViewOut) {
        if (context == null || MyTextUtils.isEmpty(uriIn) || imgViewOut == null) {
            return;
        }
        // Skipping both memory and disk cache forces a fresh decode, so a file rewritten at the
        // same path shows its new content.
        Glide.with(context).load(uriIn)
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop().into(imgViewOut);
    }

    public static void loadPhotoFitXyCache(Context context, String uriIn, ImageView imgViewOut) {
        if (context == null || MyTextUtils.isEmpty(uriIn) || imgViewOut == null) {
            return;
        }
        // Caches both the source and the transformed image on disk and does not crop.
        Glide.with(context).load(uriIn).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imgViewOut);
    }

    public static void loadPhotoWithPicasso(Context context, String uriIn, ImageView imgViewOut, int resIdErrorDefault) {
        if (context == null || MyTextUtils.isEmpty(uriIn) || imgViewOut == null) {
            return;
        }
        // The given resource is shown as a placeholder while Picasso loads the image.
        Picasso.with(context).load(uriIn)
                .placeholder(resIdErrorDefault)
                .into(imgViewOut);
    }

    public static void loadPhotoWithRefreshFlag(Context context, String uriIn, ImageView imgViewOut, boolean isRefresh) {
        if (isRefresh) {
            loadPhotoFitXyNoCache(context, uriIn, imgViewOut);
        } else {
            loadPhotoFitXyNoCache(context, uriIn, imgViewOut);
        }
    }

    public static void openWithMediaFile(Context context, MediaObj mediaObj) {
        // The Uri comes from getUriFromPath, so on N and above this may insert a MediaStore row
        // for the file.
        Uri imageUri_ = MediaUtils.getUriFromPath(context, new File(mediaObj.getUri()).getAbsolutePath());
        Intent myIntent = new Intent();
        if (imageUri_ == null) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            // From N the viewer is also granted read and write access to the content Uri.
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        if (mediaObj.isVideo()) {
            myIntent.setAction(Intent.ACTION_VIEW);
            myIntent.setDataAndType(imageUri_, "video/*");
        } else if (mediaObj.isPhoto()) {
            myIntent.setAction(Intent.ACTION_VIEW);
            myIntent.setDataAndType(imageUri_, "image/*");
        }

        try {
            // Wrapping the intent in a chooser lets the user pick the viewer; if starting it
            // fails, a toast is shown instead of throwing.
            context.startActivity(Intent.createChooser(myIntent, context.getString(R.string.lbl_choose_app)));
        } catch (Exception e) {
            ToastUtils.show(R.string.feature_not_avaiable);
        }

    }
}
