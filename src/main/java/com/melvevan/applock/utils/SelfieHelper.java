/*
 * Takes a photo with the front camera when the unlock screen asks for one and stores it as a JPEG
 * in the private intruder folder. CaptureRequestHandler forwards requests to capture, which lets
 * through at most one per DELAY_BETWEEN_TWO_CAPTURE seconds using the shared timeTake and then
 * starts TakeCaptureTask. The task opens the front camera if none was given, starts a preview on
 * the SurfaceView and calls takePicture. The picture callback hides the view, releases the camera
 * and hands the bytes to savePicture on a background executor, which rotates the image by its EXIF
 * orientation and writes it under a time-stamped name.
 */
package com.melvevan.applock.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;

import com.melvevan.applock.ui.custom.UnlockAppView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import timber.log.Timber;

/**
 * Selfie capturer.
 */
public class SelfieHelper {

    /**
     * Minimum gap between captures, in seconds; capture converts it to milliseconds through
     * TimeSpan.fromSeconds.
     */
    public static final int DELAY_BETWEEN_TWO_CAPTURE = 2; // second
    /**
     * Wall-clock milliseconds of the last accepted capture, shared by every caller; it starts at
     * 0, so the first request passes.
     */
    public static long timeTake;


    public static void capture(Context context, Camera camera, SurfaceView view) {
        long now = System.currentTimeMillis();
        // Example: with timeTake at 10000 ms, a request at 11500 ms is dropped because 1500 is not
        // above 2000, and one at 12001 ms is taken.
        if (now - timeTake > TimeSpan.fromSeconds(DELAY_BETWEEN_TWO_CAPTURE)) {
            timeTake = now;
            if (view != null) {
                // The surface is shown before the background task attaches the camera to its
                // holder; the picture callback hides it again.
                view.setVisibility(View.VISIBLE);
            }
            // Execute in background to prevent blocking main thread.
            new TakeCaptureTask(context, camera, view).execute();
        }
    }

    public static void startPreviewAndTakePicture(Context context, @Nullable Camera camera, SurfaceView view) {
        if (camera == null) {
            // Obtain the front camera when none was given.
            camera = checkDeviceCamera();
        }
        try {
            camera.setPreviewDisplay(view.getHolder());
            camera.startPreview();
            takePicture(context, camera, view);
        } catch (IOException e) {
            // Only an IOException from the preview setup releases the camera here; on success the
            // picture callback releases it.
            camera.release();
            Timber.d("SelfieHelper capture%s", e.getMessage());
            e.printStackTrace();
        }
    }

    public static Camera checkDeviceCamera() {
        Camera camera = null;
        try {
            // Any exception from opening is logged, and null is returned.
            camera = Camera.open(findFrontFacingCamera());
            Timber.d("SelfieHelper checkDeviceCamera open");
        } catch (Exception e) {
            e.printStackTrace();
            Timber.d("SelfieHelper checkDeviceCamera error");
        }
        return camera;
    }

    public static int findFrontFacingCamera() {
        // Stays -1 when no camera reports front facing.
        int cameraId = -1;
        // Search for the front facing camera
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                Timber.d("Camera found");
                // The first front camera in id order is used.
                break;
            }
        }
        return cameraId;
    }

    /**
     * Get saved folder path
     *
     * @return File directory
     */
    public static File getDir() {
        return new File(MyFileUtils.pathPrivateVaultFolder(Constants.PRIVATE_INTRUDER_DIRECTORY + Constants.INTRUDER_FOLDER_NAME));
    }

    public static Bitmap rotate(Bitmap src, int degree) {

        Bitmap bitmap = null;
        Matrix matrix = new Matrix();
        int width = src.getWidth();
        int height = src.getHeight();
        // A positive angle turns clockwise in screen coordinates, so 360 - degree turns the image
        // counter-clockwise by degree; degree 90 becomes a 270 clockwise turn.
        matrix.setRotate(360 - degree);
        // create new bitmap object

        bitmap = Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);

        return bitmap;
    }

    /**
     * Save selfie
     */
    public static void savePicture(Context context, byte[] data) {
        Timber.d("SelfieHelper savePicture");
        File pictureFileDir = getDir();
        // mkdirs runs only when the folder is missing; if it fails, the method returns without
        // saving.
        if (!pictureFileDir.exists() && !pictureFileDir.mkdirs()) {
            Timber.d("Can't create directory to save image.");
            return;
        }

        // HH is the 24-hour field. Names resolve only to the second, so two saves in the same
        // second share a name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = dateFormat.format(new Date());
        String photoFile = "Picture_" + date + ".jpg";
        String filename = pictureFileDir.getPath() + File.separator + photoFile;
        File pictureFile = new File(filename);

        // try-with-resources closes the stream again after the explicit close below, and a second
        // close has no effect.
        try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            // The orientation comes from the captured picture; one without it reads as 0.
            ExifInterface ei = new ExifInterface(new ByteArrayInputStream(data));
            Timber.d("EXIF value: %s", ei.getAttribute(ExifInterface.TAG_ORIENTATION));
            // Each orientation string picks the angle given to rotate: 6 gives 90, 8 gives 270, 3
            // gives 180 and 0 gives 90, while any other value is saved unrotated.
            if (ei.getAttribute(ExifInterface.TAG_ORIENTATION).equalsIgnoreCase("6")) {
                bitmap = rotate(bitmap, 90);
            } else if (ei.getAttribute(ExifInterface.TAG_ORIENTATION).equalsIgnoreCase("8")) {
                bitmap = rotate(bitmap, 270);
            } else if (ei.getAttribute(ExifInterface.TAG_ORIENTATION).equalsIgnoreCase("3")) {
                bitmap = rotate(bitmap, 180);
            } else if (ei.getAttribute(ExifInterface.TAG_ORIENTATION).equalsIgnoreCase("0")) {
                bitmap = rotate(bitmap, 90);
            }
            // What lands in the file is the re-encoded, possibly rotated bitmap at the highest
            // JPEG quality, not the original bytes.
            boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            Timber.d("Info" + compressed);
            // Asks MediaUtils to let gallery apps pick up the new file.
            MediaUtils.sendBroadCastRefreshGallery(pictureFile);
            Timber.d("SelfieHelper savePicture saved");
        } catch (Exception e) {
            // Any failure in decoding, reading EXIF or writing is logged, and the method returns
            // without rethrowing.
            Timber.d("SelfieHelper savePicture failed: %s ", e.getMessage());
        }
    }

    /**
     * Take photo
     */
    public static void takePicture(Context context, Camera mCamera, SurfaceView view) {
        Timber.d("SelfieHelper takePicture");
        // No shutter or raw callbacks are given; only the JPEG callback receives data.
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(final byte[] data, Camera camera) {
                if (view != null) {
                    view.setVisibility(View.INVISIBLE);
                }
                // The camera is released as soon as the data arrives, so each capture opens and
                // frees its own camera.
                camera.release();
                // Save selfie in single thread executor
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        savePicture(context, data);
                    }
                });
            }
        });
    }

    /**
     * Runs startPreviewAndTakePicture on a background thread with the context, camera and view the
     * constructor stores.
     */
    public static class TakeCaptureTask extends AsyncTask<Void, Void, Void> {
        public Context context;
        public Camera camera;
        public SurfaceView view;

        public TakeCaptureTask(Context context, Camera camera, SurfaceView view) {
            this.context = context;
            this.camera = camera;
            this.view = view;
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                SelfieHelper.startPreviewAndTakePicture(context, camera, view);
            } catch (Exception e) {
                Timber.d("TakeCaptureTask error: %s", e.getMessage());
            }
            return null;
        }
    }

    /**
     * Lets UnlockAppView request a selfie through capture while supplying the context the capture
     * needs.
     */
    public static class CaptureRequestHandler implements UnlockAppView.OnSelfieCaptureRequest {
        public Context mContext;

        /**
         * Leaves mContext null, which capture passes on unchanged to the task and savePicture.
         */
        public CaptureRequestHandler() {
        }

        public CaptureRequestHandler(Context context) {
            this.mContext = context;
        }

        @Override
        public void onSelfieCaptureRequest(Camera camera, SurfaceView view) {
            SelfieHelper.capture(mContext, camera, view);
        }
    }
}
