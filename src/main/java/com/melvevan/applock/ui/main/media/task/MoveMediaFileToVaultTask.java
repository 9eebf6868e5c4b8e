/*
 * Moves a list of media files into vault folders. For each item, doInBackground derives a vault
 * folder through MyFileUtils and tries a rename with moveFileToPhotoVaultFast. If the rename
 * fails, moveFileToPhotoVault copies the bytes instead and then deletes the source. Each moved
 * item is published as progress, which updates the ProgressDialog created in onPreExecute. The
 * final result is false if any item failed. onPostExecute dismisses the dialog and passes that
 * result to the listener. After each successful move, both the old and the new path are sent to
 * the media scanner.
 */
package com.melvevan.applock.ui.main.media.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;

import app.util.text.TextMathHelper;

import com.melvevan.applock.R;
import com.melvevan.applock.data.model.MediaObj;
import com.melvevan.applock.utils.MyFileUtils;
import com.melvevan.applock.utils.MyTextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import timber.log.Timber;

public class MoveMediaFileToVaultTask extends AsyncTask<ArrayList<? extends MediaObj>, MediaObj, Boolean> {
    public static final String TAG = "MoveMediaToVaultTask";

    public Context mContext;
    public MoveMediaFilesListener mListener;
    /**
     * Created in onPreExecute and then used by onProgressUpdate and onPostExecute, so the task
     * must be started with execute, not by calling doInBackground directly.
     */
    public ProgressDialog mPrDialog;

    public MoveMediaFileToVaultTask(Context context) {
        mContext = context;
    }

    /**
     * Copy-based move: success needs the output length to equal the input length, and only then is
     * the source deleted. A null item counts as moved, so it does not turn the overall result
     * false.
     */
    private boolean moveFileToPhotoVault(MediaObj mediaObj, String folderVaultPath) {
        if (mediaObj == null)
            return true;

        File folder = new File(folderVaultPath);
        folder.mkdirs();

        String inputPath = mediaObj.getUri();
        String nameFile = MyFileUtils.newNameFileInVault(mediaObj);

        // The folder path and the new name are joined with no separator between them, so
        // folderVaultPath must already end in one for the file to land inside the folder.
        String outputPath = TextMathHelper.newBuilder(folderVaultPath).append(nameFile).toString();
        File fileIn = new File(inputPath);
        File fileOut = new File(outputPath);

        // File.length gives 0 for a missing file as well as an empty one. Either case fails
        // without copying and removes any leftover output at the target.
        long sizeFileIn = fileIn.length();

        if (sizeFileIn == 0) {
            if (fileOut.exists()) {
                try {
                    fileOut.delete();
                } catch (Exception e) {
                }
            }
            return false;
        }

        // A failure here is only printed. If the file really cannot be created, the
        // FileOutputStream below throws and the catch blocks handle it.
        if (!fileOut.exists()) {
            try {
                fileOut.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Both streams are closed however the copy ends.
        try (InputStream in = new FileInputStream(inputPath);
             OutputStream out = new FileOutputStream(outputPath)) {
            Timber.e("outputPath: %s", outputPath);

            byte[] buffer = new byte[1024];
            int length;
            //copy the file content in bytes
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }

            // The streams are closed before the length check so the written bytes are complete
            // when measured. The automatic close at the end of the try then has no further effect.
            in.close();
            out.flush();
            out.close();

            if (fileOut.exists()) {
                // && binds tighter than ||, and sizeFileIn is positive here, so in practice any
                // length mismatch fails. Example: a 5000-byte source that produced a 4096-byte
                // output deletes the output and returns false.
                if (sizeFileIn > 0 && fileOut.length() <= 0 || fileOut.length() != sizeFileIn) {
                    try {
                        fileOut.delete();
                    } catch (Exception e) {
                    }
                    return false;
                }
                // The source is deleted only after the length check passes. If File.delete fails,
                // DeviceMediaManager.deleteFileV21 is tried. The move reports true whether or not
                // either delete succeeded.
                fileIn = new File(inputPath);
                if (!fileIn.delete()) {
                    DeviceMediaManager.deleteFileV21(mContext, fileIn);
                }
                // Both paths are scanned so the media index can drop the old entry and pick up the
                // new file.
                sendBroadCastRefreshGallery(new File(inputPath));
                sendBroadCastRefreshGallery(new File(outputPath));
                return true;
            }
        } catch (FileNotFoundException ex) {
            Timber.e(" FileNotFoundException: %s", ex.getMessage());
        } catch (Exception e) {
            Timber.e("Exception: %s", e.getMessage());
        }

        // Reached when the copy failed or the output vanished after it; clean up whatever remains.
        if (fileOut.exists()) {
            try {
                fileOut.delete();
            } catch (Exception e) {
            }
        }

        return false;
    }

    /**
     * Rename-based move: no bytes are copied. File.renameTo can fail, for example across storage
     * volumes, and false here sends doInBackground to the copy path. A null item counts as moved.
     */
    private boolean moveFileToPhotoVaultFast(MediaObj mediaObj, String folderVaultPath) {
        if (mediaObj == null)
            return true;
        File folder = new File(folderVaultPath);
        folder.mkdirs();

        String inputPath = mediaObj.getUri();
        String nameFile = MyFileUtils.newNameFileInVault(mediaObj);

        String outputPath = TextMathHelper.concat(folderVaultPath, nameFile);
        File fileIn = new File(inputPath);
        File fileOut = new File(outputPath);
        long sizeFileIn = fileIn.length();
        if (sizeFileIn == 0) {
            if (fileOut.exists()) {
                try {
                    fileOut.delete();
                } catch (Exception e) {
                }
            }
            return false;
        }

        if (fileIn.renameTo(fileOut)) {
            if (fileOut.exists()) {
                // A renamed file whose length differs from the source is moved back, being the only
                // copy, and reported as failure so the byte copy runs.
                if (fileOut.length() <= 0 || fileOut.length() != sizeFileIn) {
                    try {
                        fileOut.renameTo(fileIn);
                    } catch (Exception e) {
                    }
                    return false;
                }
                Timber.d("2 test: File is moved successful!");
                sendBroadCastRefreshGallery(new File(inputPath));
                sendBroadCastRefreshGallery(new File(outputPath));
                return true;
            } else {
                try {
                    fileOut.delete();
                } catch (Exception e) {
                }
                return false;
            }
        } else {
            Timber.d("2 test: File is failed to move");
            return false;
        }
    }

    /**
     * On KITKAT and newer, only the given file is scanned. Older versions broadcast
     * ACTION_MEDIA_MOUNTED for the whole external storage root instead.
     */
    private void sendBroadCastRefreshGallery(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            mContext.sendBroadcast(mediaScanIntent);
        } else {
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse(TextMathHelper.newBuilder("file://").append(Environment.getExternalStorageDirectory()).toString())));
        }
    }

    @Override
    public Boolean doInBackground(ArrayList<? extends MediaObj>... arrayLists) {
        // Only the first list passed to execute is processed; a missing list gives false.
        if (arrayLists == null || arrayLists[0] == null)
            return false;

        boolean result = true;
        boolean moved = true;
        for (MediaObj obj : arrayLists[0]) {
            String nameFolderInVault = MyFileUtils.newNameFolderInVault(obj);
            String fileType = obj.getFileType();
            String folderVaultPath = MyFileUtils.pathAlbumMediaVaultFolder(nameFolderInVault, fileType);

            // Try a plain rename first, fall back to copying the bytes
            moved = moveFileToPhotoVaultFast(obj, folderVaultPath);
            // The copy runs only when the rename did not move the file, so a file is never moved
            // twice.
            if (!moved) {
                moved = moveFileToPhotoVault(obj, folderVaultPath);
            }
            Timber.d("move: " + obj.getId() + " | " + obj.getName() + " result: " + moved);
            if (moved) {
                // Only moved items are published, so the dialog always names the most recent
                // success.
                publishProgress(obj);
            } else {
                // A failure does not stop the loop; the remaining items are still moved, but the
                // overall result stays false.
                result = false;
            }
        }

        return result;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        mPrDialog = new ProgressDialog(mContext);
        mPrDialog.setMessage(mContext.getString(R.string.msg_start_move_media));
        mPrDialog.setCanceledOnTouchOutside(false);
        mPrDialog.show();
    }

    @Override
    public void onProgressUpdate(MediaObj... mediaObjs) {
        super.onProgressUpdate(mediaObjs);
        // The published item's name is formatted into the success message, replacing the starting
        // message.
        mPrDialog.setMessage(MyTextUtils.format(mContext.getString(R.string.msg_move_item_success), mediaObjs[0].getName()));
    }

    @Override
    public void onPostExecute(Boolean isSuccess) {
        super.onPostExecute(isSuccess);
        mPrDialog.dismiss();
        if (mListener != null) {
            mListener.onMoveAllSuccess(isSuccess);
        }
    }

    public void setMoveMediaFilesListener(MoveMediaFilesListener listener) {
        mListener = listener;
    }

    public interface MoveMediaFilesListener {
        void onMoveAllSuccess(boolean isSuccess);
    }

}
