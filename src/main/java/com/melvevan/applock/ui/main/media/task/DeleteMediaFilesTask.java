/*
 * Deletes a list of media files on a background thread while a progress dialog shows the name of
 * the last file removed. onPreExecute creates and shows the dialog, and doInBackground deletes
 * each file at its uri path. doInBackground also publishes the name of each file actually removed,
 * which onProgressUpdate writes into the dialog. onPostExecute dismisses the dialog and calls the
 * listener. mPrDialog only exists after onPreExecute has run, so the later callbacks depend on
 * that order.
 */
package com.melvevan.applock.ui.main.media.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;

import com.melvevan.applock.R;
import com.melvevan.applock.data.model.MediaObj;
import com.melvevan.applock.utils.MyTextUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * AsyncTask to delete a list of media from device
 */
public class DeleteMediaFilesTask extends AsyncTask<ArrayList<? extends MediaObj>, String, Void> {

    public static final String TAG = "DeleteMediaFilesTask";

    public Context mContext;
    public ProgressDialog mPrDialog;
    public DeleteFilesListenter mListenter;

    /**
     * Constructor
     *
     * @param context  context
     * @param listener result listener
     */
    public DeleteMediaFilesTask(Context context, DeleteFilesListenter listener) {
        this.mContext = context;
        this.mListenter = listener;
    }

    /**
     * Boardcast messages when the media file is deleted
     *
     * @param mediaFile media file deleted
     */
    private void sendBroadCastRefreshGallery(File mediaFile) {
        // On KitKat and later, each path is rescanned on its own; older releases get a
        // media-mounted broadcast for the whole external storage root instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(Uri.fromFile(mediaFile));
            mContext.sendBroadcast(mediaScanIntent);
        } else {
            Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory()));
            mContext.sendBroadcast(intent);
        }
    }

    @Override
    public Void doInBackground(ArrayList<? extends MediaObj>... mediaLists) {
        // Check for null values
        if (mediaLists != null && mediaLists[0] != null) {
            // Only the first list given to execute is read; any further lists are ignored.
            for (MediaObj mediaObj : mediaLists[0]) {
                File file = new File(mediaObj.getUri());
                // Delete file
                boolean deleted = file.delete();
                // Notify to update gallery
                sendBroadCastRefreshGallery(file);
                // Update message progress; a file that stays is not reported as deleted
                if (deleted) {
                    publishProgress(mediaObj.getName());
                }
            }
        }
        return null;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        mPrDialog = new ProgressDialog(mContext);
        mPrDialog.setMessage(mContext.getString(R.string.msg_start_delete_media));
        mPrDialog.setCanceledOnTouchOutside(false);
        mPrDialog.show();
    }

    @Override
    public void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        // values[0] is the single name sent by each publishProgress call.
        String message = mContext.getString(R.string.msg_deleting_item_success);
        mPrDialog.setMessage(MyTextUtils.format(message, values[0]));
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The dialog is dismissed and onSuccess is called even when no file was deleted, or when
        // the list was null.
        mPrDialog.dismiss();
        if (mListenter != null) {
            mListenter.onSuccess();
        }
    }

    /**
     * Listener
     */
    public interface DeleteFilesListenter {
        /**
         * Task executed successfully
         */
        void onSuccess();
    }
}
