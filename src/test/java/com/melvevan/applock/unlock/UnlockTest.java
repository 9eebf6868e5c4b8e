/*
 * Checks the unlock screen of an app whose setup is already stored. launchSetUpApp saves a pattern
 * lock with theme style 0 for cells 0, 1, 2, 5, launches through Launcher and idles three seconds
 * so StartupActivity shows its pattern view. The first test draws a wrong pattern until a selfie
 * is taken through DeviceLikeCamera, then the right one; the second hands SelfieHelper a picture
 * with EXIF orientation set; the third backgrounds MainActivity to check that a return asks for
 * the lock and that the return right after passing it does not.
 */
package com.melvevan.applock.unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

import com.melvevan.applock.Launcher;
import com.melvevan.applock.R;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.ui.custom.pattern.PatternView;
import com.melvevan.applock.ui.main.MainActivity;
import com.melvevan.applock.ui.startup.StartupActivity;
import com.melvevan.applock.ui.unlock.UnlockAppOnResumeActivity;
import com.melvevan.applock.utils.SelfieHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** A set-up app asks for its pattern on launch and again when it comes back to the front. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnlockTest {
    private StartupActivity startup;

    @Before
    public void launchSetUpApp() throws Exception {
        PreferenceHelper.setIsSplashScreenShown(true);
        PreferenceHelper.setAppSetupStatus(true);
        PreferenceHelper.setCurrentThemeStyle(0);
        PreferenceHelper.saveLockedPassword("[{\"x\":0,\"y\":0},{\"x\":1,\"y\":0},{\"x\":2,\"y\":0},{\"x\":2,\"y\":1}]");
        startup = (StartupActivity) Launcher.launch();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    /** Like a device camera: the picture comes back on the main looper, as a real JPEG. */
    @Implements(Camera.class)
    public static class DeviceLikeCamera extends ShadowCamera {
        /**
         * The real Camera behind this shadow, handed back to the JPEG callback as a device would.
         */
        @RealObject
        private Camera camera;

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A blank 40x30 bitmap compressed at quality 90 gives real JPEG bytes; the shutter and
            // raw callbacks are never called.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            // Posting means the callback runs only when the test idles the main looper, not inside
            // takePicture.
            new Handler(Looper.getMainLooper()).post(() -> jpeg.onPictureTaken(out.toByteArray(), camera));
        }
    }

    @Test
    @Config(shadows = DeviceLikeCamera.class)
    public void wrongPatternsShakeAndTakeSelfieThenRightOneOpensMain() throws Exception {
        PreferenceHelper.setIsEnableCaptureSelfieOnIncorrectPassword(true);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registers a front-facing camera as camera 0 for the selfie code to find.
        ShadowCamera.addCameraInfo(0, front);
        PatternView pattern = startup.mUnlockAppView.mPatternViewWithIndicator.patternView;

        // Cells 0, 3, 6, 7 run down the left column then right, unlike the stored 0, 1, 2, 5.
        Launcher.drawPattern(pattern, 0, 3, 6, 7);
        assertEquals(startup.getString(R.string.please_try_again), ShadowToast.getTextOfLatestToast());
        assertEquals(100, shadowOf(startup.getSystemService(Vibrator.class)).getMilliseconds());
        assertTrue(startup.shakeAnimation.hasStarted());
        Launcher.drawPattern(pattern, 0, 3, 6, 7);
        // After two wrong patterns the selfie folder cannot be listed, so list() returns null:
        // nothing is saved yet.
        assertEquals(null, SelfieHelper.getDir().list());
        Launcher.drawPattern(pattern, 0, 3, 6, 7);
        Bitmap selfie = null;
        // The third wrong pattern takes the picture, which is saved later, so this polls up to 50
        // times, 100 ms apart, idling the looper each time; an empty byte array decodes to null
        // and keeps the loop going.
        for (int i = 0; i < 50 && selfie == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            File[] files = SelfieHelper.getDir().listFiles();
            byte[] data = files == null || files.length == 0 ? new byte[0] : Files.readAllBytes(files[0].toPath());
            selfie = BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        // Exactly one file is saved for the three wrong attempts.
        assertEquals(1, SelfieHelper.getDir().list().length);
        assertEquals(30, selfie.getWidth()); // turned a quarter, as an EXIF orientation of 0 asks

        Launcher.drawPattern(pattern, 0, 1, 2, 5);
        assertEquals(MainActivity.class.getName(), shadowOf(startup).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void selfieIsTurnedAsThePictureItselfSays() throws Exception {
        File shot = new File(startup.getCacheDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(shot.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_180));
        exif.saveAttributes();
        SelfieHelper.savePicture(startup, Files.readAllBytes(shot.toPath()));
        // A half turn keeps the 40x30 picture 40 wide, where an orientation of 0 gives 30 in the
        // test above.
        assertEquals(40, BitmapFactory.decodeFile(SelfieHelper.getDir().listFiles()[0].getPath()).getWidth());
    }

    @Test
    public void returningToTheAppAsksForThePatternAgain() throws Exception {
        Launcher.drawPattern(startup.mUnlockAppView.mPatternViewWithIndicator.patternView, 0, 1, 2, 5);
        // MainActivity is built from the intent the right pattern started.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(startup).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        // Stopping and restarting MainActivity is how a return to the front is shown here.
        main.pause().stop();
        main.restart().start().resume();
        Intent lock = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(UnlockAppOnResumeActivity.class.getName(), lock.getComponent().getClassName());

        // The lock screen is built from the intent MainActivity queued.
        UnlockAppOnResumeActivity unlock = Robolectric.buildActivity(UnlockAppOnResumeActivity.class, lock).setup().get();
        Launcher.drawPattern(unlock.mUnlockAppView.mPatternViewWithIndicator.patternView, 0, 1, 2, 5);
        assertTrue(unlock.isFinishing());
        // Returning right after the lock was passed starts no new lock; getNextStartedActivity
        // gives null on an empty queue.
        main.pause().stop().restart().start().resume();
        assertEquals(null, shadowOf(main.get()).getNextStartedActivity());
    }
}
