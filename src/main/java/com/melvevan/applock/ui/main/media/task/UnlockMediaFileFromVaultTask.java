/*
 * Moves a list of media files out of the vault and back to each item's original gallery folder on
 * a background thread, with a progress dialog showing while it runs. For each item, doInBackground
 * tries a rename first, then a byte copy with delete, then an SD card copy, and finally a byte
 * copy into the device's Download folder. It stops at the first strategy that succeeds. Each moved
 * item is published to the UI thread to update the dialog text, and when the loop ends the dialog
 * is dismissed and the optional listener is notified.
 */
package com.melvevan.applock.ui.main.media.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.melvevan.applock.R;
import com.melvevan.applock.data.model.MediaObj;
import com.melvevan.applock.utils.MyFileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import timber.log.Timber;

/**
 * Takes one list of MediaObj as the execute argument, publishes each moved item as progress, and
 * returns a Boolean.
 */
public class UnlockMediaFileFromVaultTask extends AsyncTask<ArrayList<? extends MediaObj>, MediaObj, Boolean> {
    public static final String TAG = "UnlockPhotosTask";

    /**
     * Used for broadcasts, strings and the progress dialog, so it must be a context that can host
     * a dialog.
     */
    public Context mContext;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, both on the UI thread.
     */
    public ProgressDialog mPrDialog;
    /**
     * Optional and set through setUnlockMediaFilesFromVaultListenter before execute; it is called
     * once, only after the whole list has been processed.
     */
    public UnlockMediaFilesFromVaultListenter mListener;

    public interface UnlockMediaFilesFromVaultListenter {
        void unlockAllPhotoSuccess();
    }

    public UnlockMediaFileFromVaultTask(Context context) {
        mContext = context;
    }

    /**
     * The extension saved when the file went into the vault. It stays empty unless the vault path
     * contains the marker folder, so for other paths the output name is exactly getRealName().
     * Two getParentFile calls reach the grandparent folder: for a/b/c/file, the folder name passed
     * is "b", together with the file type and the name. removeFile also drops the saved entry.
     */
    private static String savedExtension(MediaObj mediaObj, boolean removeFile) {
        String mediaUri = mediaObj.getUri();
        if (!mediaUri.contains("/ZG9udF9yZW1vdmU=/")) {
            return "";
        }
        return MyFileUtils.getFileExtension(new File(mediaUri).getParentFile().getParentFile().getName(),
                mediaObj.getFileType(), mediaObj.getName(), removeFile);
    }

    /**
     * Copy-then-delete fallback: it copies the vault file byte by byte into out_folder_path under
     * the item's real name and, as on the fast path, its saved extension, then deletes the source.
     * Any exception is logged and returns false, so the caller goes on to the next strategy.
     */
    private boolean moveFileFromVaultToGallery(MediaObj mediaObj, String out_folder_path) {
        File outPutFolder = new File(out_folder_path);
        // The mkdirs result is not checked; if the folder can't be created, opening the output
        // stream throws and the method returns false.
        if (!outPutFolder.exists()) {
            outPutFolder.mkdirs();
        }

        String inPut = mediaObj.getUri();
        String outPut = new StringBuilder(out_folder_path).append("/")
                .append(mediaObj.getRealName())
                .append(savedExtension(mediaObj, false))
                .toString();
        Timber.d("outPut path: " + outPut);
        // Both streams are closed however the copy ends.
        try (InputStream inputStream = new FileInputStream(inPut);
             OutputStream outputStream = new FileOutputStream(outPut)) {

            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at end of stream, and each chunk writes only the bytes actually
            // read, so a 2500-byte file goes out as 1024, 1024 and 452 bytes with no padding.
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            inputStream.close();

            // write the output file
            outputStream.flush();
            outputStream.close();

            // delete the original file
            new File(inPut).delete();

            // let the media scanner pick up both paths
            sendBroadCastRefreshGallery(new File(inPut));
            sendBroadCastRefreshGallery(new File(outPut));
            return true;
        } catch (FileNotFoundException fnfe1) {
            Log.e(TAG, new StringBuilder(" FileNotFoundException: ").append(fnfe1.getMessage()).toString());
        } catch (Exception e) {
            Log.e(TAG, new StringBuilder("Exeption: ").append(e.getMessage()).toString());
        }

        return false;
    }

    /**
     * Fast path that moves the file with File.renameTo, so no bytes are copied. renameTo returns
     * false instead of throwing on failure, for example across storage volumes, and that false
     * sends doInBackground on to the copy strategies.
     */
    private boolean moveFileFromVaultToGalleryFast(MediaObj mediaObj, String out_folder_path) {
        File outPutFolder = new File(out_folder_path);
        if (!outPutFolder.exists()) {
            outPutFolder.mkdirs();
        }
        Timber.d("Media profile:\nUri: " + mediaObj.getUri() + "\nName: " + mediaObj.getName());

        String mediaUri = mediaObj.getUri();

        // The saved extension is only read here, so the later strategies find it too;
        // doInBackground drops it once the file is out.
        String outPut = new StringBuilder(out_folder_path)
                .append("/")
                .append(mediaObj.getRealName())
                .append(savedExtension(mediaObj, false))
                .toString();

        Timber.d("outputPath: " + outPut);

        // After a successful rename the source no longer exists, so no delete is needed; the old
        // path is still broadcast so the scanner drops it.
        if (new File(mediaUri).renameTo(new File(outPut))) {
            // File moved successfully
            Timber.d("2 test: File is moved successful!");
            sendBroadCastRefreshGallery(new File(mediaUri));
            sendBroadCastRefreshGallery(new File(outPut));
            return true;
        } else {
            Timber.d("2 test: File is failed to move");
            return false;
        }
    }

    /**
     * SD card strategy, used only above KitKat; on KitKat and older it returns false at once. The
     * copy is delegated to DeviceMediaManager.copyFileToSDCardV21, and the vault file is deleted
     * and both paths broadcast only when that call returns true; any exception counts as not
     * moved.
     */
    private boolean moveFileFromVaultToSdcardV21(MediaObj mediaObj, String sdcard_path) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) return false;

        try {
            File inputFile = new File(mediaObj.getUri());
            // The real name takes its saved extension, as on the fast path.
            String fileName = mediaObj.getRealName() + savedExtension(mediaObj, false);
            // Built only for the scan broadcast; the copy itself receives sdcard_path and the name
            // separately.
            String outPut = sdcard_path + "/" + fileName;

            boolean result = DeviceMediaManager.copyFileToSDCardV21(mContext, inputFile, sdcard_path, fileName);
            if (result) {
                // delete the original file on vault
                inputFile.delete();
                // let the media scanner pick up both paths
                sendBroadCastRefreshGallery(inputFile);
                sendBroadCastRefreshGallery(new File(outPut));
            }
            return result;
        } catch (Exception e) {
            // copy failed, reported as not moved
        }

        return false;
    }

    /**
     * Asks the media scanner to refresh one path. From KitKat on, this is a per-file
     * ACTION_MEDIA_SCANNER_SCAN_FILE with a file URI; on older versions it broadcasts
     * ACTION_MEDIA_MOUNTED for the whole external storage root instead.
     */
    private void sendBroadCastRefreshGallery(File fileScan) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(fileScan);
            mediaScanIntent.setData(contentUri);
            mContext.sendBroadcast(mediaScanIntent);
        } else {
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse(new StringBuilder("file://").append(Environment.getExternalStorageDirectory()).toString())));
        }
    }

    @Override
    public Boolean doInBackground(ArrayList<? extends MediaObj>... arrayLists) {
        // Only the first varargs element is used. A null array or list ends the task with false,
        // which onPostExecute ignores, so the dialog is still dismissed and the listener still
        // called.
        if (arrayLists == null || arrayLists[0] == null) return false;
        ArrayList<? extends MediaObj> list = arrayLists[0];
        Timber.d(new StringBuilder("move: size:  | ").append(list.size()).toString());

        for (MediaObj mediaObj : list) {
            //step 1: get the original folder in the gallery
            String old_path = mediaObj.getOriginalFolderInGalleryPath();
            // Items with no known original folder are skipped and never published.
            if (old_path != null) {
                //Step 2: move to the original location
                boolean result = moveFileFromVaultToGalleryFast(mediaObj, old_path);
                // The strategies run from cheapest to last resort, and each one runs only if all
                // the earlier ones returned false.
                if (!result) {
                    result = moveFileFromVaultToGallery(mediaObj, old_path);
                }
                //Step 3: move to sdcard
                if (!result) {
                    result = moveFileFromVaultToSdcardV21(mediaObj, old_path);
                }
                //Step 4: move external Download folder
                if (!result) {
                    // Reassigns old_path, so when this step runs the log line below shows the
                    // Download folder rather than the original folder.
                    old_path = MyFileUtils.pathDownloadFolderOfDevice();
                    result = moveFileFromVaultToGallery(mediaObj, old_path);
                }

                Timber.d(new StringBuilder("move:  | ").append(mediaObj.getName()).append("|old_path:").append(old_path)
                        .append(" result: ").append(result).toString());

                if (result) {
                    // The file has left the vault, so its saved extension is no longer needed.
                    savedExtension(mediaObj, true);
                    // Hands the item to onProgressUpdate on the UI thread; failed items are only
                    // logged.
                    publishProgress(mediaObj);
                }
            }
        }
        // Returns true whenever the list was present, however many items actually moved.
        return true;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        mPrDialog = new ProgressDialog(mContext);
        mPrDialog.setMessage(mContext.getString(R.string.msg_start_move_media));
        // Blocks only taps outside the dialog; the back key can still close it while the task
        // keeps running.
        mPrDialog.setCanceledOnTouchOutside(false);
        mPrDialog.show();
    }

    @Override
    public void onProgressUpdate(MediaObj... mediaObjs) {
        super.onProgressUpdate(mediaObjs);
        // mediaObjs always holds exactly one item here, because publishProgress is only called
        // with a single MediaObj.
        mPrDialog.setMessage(mContext.getString(R.string.msg_move_item_success, mediaObjs[0].getRealName()));
    }

    @Override
    public void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // Runs on the UI thread after doInBackground, whatever result it returned.
        mPrDialog.dismiss();
        if (mListener != null)
            mListener.unlockAllPhotoSuccess();
    }

    public void setUnlockMediaFilesFromVaultListenter(UnlockMediaFilesFromVaultListenter listenter) {
        mListener = listenter;
    }
}
