/*
 * Rotates an image file by mDegrees. doInBackground first tries rotateImage, which rewrites the
 * EXIF orientation tag. If that throws an IOException, rotateImageByBitmap decodes the image and
 * rotates the pixels. It then inserts the result into MediaStore and renames the inserted file
 * onto the original path. The listener gets rotateSuccess through publishProgress, with the new
 * rotation already set on the MediaObj. It gets rotateAllSuccess after onPostExecute dismisses the
 * progress dialog and sends the original path to the media scanner.
 */
package com.melvevan.applock.ui.main.media.task;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import app.util.text.TextMathHelper;

import com.melvevan.applock.data.model.MediaObj;
import com.melvevan.applock.utils.AppUtils;

import java.io.File;
import java.io.IOException;

import timber.log.Timber;

public class RotateImageTask extends AsyncTask<MediaObj, MediaObj, String> {

    public static final String TAG = "RotateImageTask";

    public Context mContext;
    /**
     * Stays null until getBitmapRotate fills it in, so rotateImageByBitmap relies on that call
     * coming first.
     */
    public ContentResolver contentResolver;
    public float mDegrees;
    public RotateImageListener mListener;

    public RotateImageTask(Context context, float degrees) {
        mContext = context;
        mDegrees = degrees;
    }

    @Override
    public String doInBackground(MediaObj... objs) {
        // Only the first object is used.
        MediaObj mediaObj = objs[0];
        String urlPath = mediaObj.getUri();
        boolean rotateResult = rotateImage(mediaObj);
        Timber.d("rotateImage: " + rotateResult);
        // Fall back to re-encoding the bitmap when the EXIF tag could not be written
        if (!rotateResult) {
            rotateImageByBitmap(mediaObj);
        }

        // The original path is returned whichever branch ran, so onPostExecute rescans that same
        // path.
        return urlPath;
    }

    @Override
    public void onProgressUpdate(MediaObj... objs) {
        super.onProgressUpdate(objs);
        if (mListener != null) {
            mListener.rotateSuccess(objs[0]);
        }
    }

    public Bitmap getBitmapRotate(String urlPath) {
        Timber.d(TextMathHelper.concat("rotateImage2: ", urlPath));
        // Created lazily here, which also sets the resolver that rotateImageByBitmap uses for
        // insertImage.
        if (contentResolver == null) {
            contentResolver = mContext.getContentResolver();
        }
        Matrix matrix = new Matrix();
        Timber.d(TextMathHelper.newBuilder("rotate: ").append(mDegrees).toString());
        // With Android's downward y axis, positive degrees turn the image clockwise on screen.
        matrix.postRotate(mDegrees);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;
        // inJustDecodeBounds false decodes the full pixel data at its original size, not only the
        // dimensions.
        Bitmap source = BitmapFactory.decodeFile(urlPath, opts);
        source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);

        return source;
    }

    /**
     * Returns the DATA column of the first row, which is the file path behind a MediaStore content
     * Uri.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        AppUtils.showProgress(mContext);
    }

    public boolean rotateImage(MediaObj mediaObj) {
        boolean result = false;
        String urlPath = mediaObj.getUri();
        Timber.d(TextMathHelper.concat("rotateImage: ", urlPath));
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(urlPath);
            String orienString = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
            int curDegrees = getCurrDegressImage(orienString);
            // The int cast drops any fraction of mDegrees, and Java's % keeps the sign. Example: a
            // current 270 plus 90 gives 0; a current 0 plus -90 gives -90.
            int newDegrees = ((int) (curDegrees + mDegrees)) % 360;
            // The stored rotation is mapped into 1 to 360. -90 becomes 270, and 0 becomes 360
            // because 0 is not greater than 0.
            mediaObj.setRotation(newDegrees > 0 ? newDegrees : 360 + newDegrees);
            publishProgress(mediaObj);
            // The orientation comes from the signed newDegrees, which setExifRotation normalizes
            // itself, so -90 maps to ORIENTATION_ROTATE_270.
            int newOrie = setExifRotation(newDegrees);
            Timber.d("curDegreeStr: newDegrees: " + orienString + "|" + newDegrees + "|" + mediaObj.getRotation());
            // The integer orientation constant is written as its decimal string, the form in which
            // the tag is read back.
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + newOrie);
            exif.saveAttributes();
            Timber.d("Orientation: update: " + exif.getAttribute(ExifInterface.TAG_ORIENTATION));
            result = true;
        } catch (IOException e) {
            Timber.d(TextMathHelper.newBuilder("rotateImage: ERROR: ").append(e.getMessage()).toString());
            e.printStackTrace();
            return false;
        }
        return result;
    }

    /**
     * A missing or non-numeric tag makes parseInt throw, giving 0. Orientations other than the
     * three rotations, such as the mirrored ones, also give 0.
     */
    private int getCurrDegressImage(String orienString) {
        int currDegrees = 0;
        try {
            int orientation = Integer.parseInt(orienString);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    currDegrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    currDegrees = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    currDegrees = 270;
                    break;

                default:
                    break;
            }
        } catch (Exception e) {

        }

        return currDegrees;
    }

    /**
     * Only exact quarter turns map to rotation constants. An angle such as 45 falls to the default
     * and writes ORIENTATION_NORMAL.
     */
    private int setExifRotation(int degrees) {
        int newOrie = ExifInterface.ORIENTATION_NORMAL;
        try {
            degrees = degrees % 360;
            // Java's % keeps the sign, so -90 % 360 is -90, and adding 360 gives 270.
            degrees = (degrees < 0) ? 360 + degrees : degrees;
            switch (degrees) {
                case 0:
                    newOrie = ExifInterface.ORIENTATION_NORMAL;
                    break;

                case 90:
                    newOrie = ExifInterface.ORIENTATION_ROTATE_90;
                    break;

                case 180:
                    newOrie = ExifInterface.ORIENTATION_ROTATE_180;
                    break;

                case 270:
                    newOrie = ExifInterface.ORIENTATION_ROTATE_270;
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
        }
        return newOrie;
    }

    /**
     * Fallback when the EXIF write failed: the rotated pixels are saved through MediaStore as a
     * new image, which is then moved onto the original path so callers keep the same file
     * location.
     */
    public void rotateImageByBitmap(MediaObj mediaObj) {
        String urlPath = mediaObj.getUri();
        Bitmap newBitmap = getBitmapRotate(urlPath);
        // contentResolver was filled in by getBitmapRotate on the previous line.
        String savedURL = MediaStore.Images.Media.insertImage(contentResolver, newBitmap, "", "");
        Timber.d(TextMathHelper.concat("rotate savedURL: ", savedURL));
        // The content Uri returned by insertImage is turned back into a file path so the file can
        // be renamed.
        String filePath = getRealPathFromURI(mContext, Uri.parse(savedURL));
        Timber.d(TextMathHelper.concat("rotate savedURL 2: ", filePath));
        File fileRotate = new File(filePath);
        fileRotate.renameTo(new File(urlPath));
    }

    public void saveNewRotateDegress(String path, int fileRotate) {
        // Prefixes the file name in its own folder, so /a/b.jpg becomes /a/r90rb.jpg.
        String newPath = new File(new File(path).getParentFile(), "r" + fileRotate + "r" + new File(path).getName()).getPath();
        File curFile = new File(path);
        curFile.renameTo(new File(newPath));
        Timber.d("saveNewRotateDegress: " + newPath + new File(newPath).exists());
    }

    public void setRotateImageListener(RotateImageListener listener) {
        mListener = listener;
    }

    @Override
    public void onPostExecute(String oldPath) {
        super.onPostExecute(oldPath);
        AppUtils.dismissProgress();
        // The scan uses the original path, where both the EXIF update and the fallback leave the
        // result.
        sendBroadCastRefreshGallery(new File(oldPath));
        if (mListener != null) {
            mListener.rotateAllSuccess();
        }
    }

    /**
     * On KITKAT and newer, only the given file is scanned. Older versions broadcast
     * ACTION_MEDIA_MOUNTED for the whole external storage root.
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

    public interface RotateImageListener {
        void rotateSuccess(MediaObj mediaObj);

        void rotateAllSuccess();
    }
}
