/*
 * Answers every MediaStore query by walking external storage afresh into a MatrixCursor, so rows
 * match the files on disk at query time; inserts, updates and deletes change nothing. A uri with a
 * video path segment gets .mp4 files, any other gets .jpg and .png files.
 */
package com.melvevan.applock.vault;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Test stand-in for MediaStore's provider: image and video rows for the files that exist under
 * external storage, hidden folders (the vault) left out, as the media scanner does.
 */
public class MediaRows extends ContentProvider {

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Columns follow the caller's projection; RowBuilder.add by name drops values for columns
        // the projection lacks.
        MatrixCursor cursor = new MatrixCursor(projection);
        add(cursor, Environment.getExternalStorageDirectory(), uri.getPathSegments().contains("video"));
        return cursor;
    }

    private static void add(MatrixCursor cursor, File folder, boolean video) {
        File[] files = folder.listFiles();
        // listFiles gives null for an unreadable folder, and the loop then adds nothing.
        for (int i = 0; files != null && i < files.length; i++) {
            File file = files[i];
            // Dot folders are not entered; for files both tests must hold, so a video query keeps
            // clip.mp4 and drops cat.jpg, and an image query the reverse.
            if (file.isDirectory() && !file.getName().startsWith(".")) {
                add(cursor, file, video);
            } else if (file.getName().endsWith(".mp4") == video && file.getName().matches(".*\\.(jpg|png|mp4)")) {
                MatrixCursor.RowBuilder row = cursor.newRow();
                // newRow has already raised the count, so _ID runs 1, 2, 3 in walk order.
                row.add(MediaStore.MediaColumns._ID, cursor.getCount());
                row.add(MediaStore.MediaColumns.DATA, file.getPath());
                row.add(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
                // The bucket is the file's own folder, e.g. Camera for DCIM/Camera/cat.jpg.
                row.add(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, folder.getName());
            }
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
