/*
 * A Robolectric test that walks through the intruder selfie screens: listing the pictures,
 * selecting them, saving them to the gallery, deleting them and viewing one. Two JPEGs are saved
 * through SelfieHelper, then Settings opens the manager, and the manager opens the viewer. File
 * work happens off the main thread, so await polls each condition, idling the main looper between
 * checks. Saved copies are looked for in the "Intruder selfie" folder under the public Pictures
 * directory.
 */
package com.melvevan.applock.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import com.melvevan.applock.Launcher;
import com.melvevan.applock.R;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.ui.main.intruder.IntruderManagerActivity;
import com.melvevan.applock.ui.main.intruder.ViewIntruderImageActivity;
import com.melvevan.applock.ui.settings.SettingsActivity;
import com.melvevan.applock.utils.SelfieHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.function.BooleanSupplier;

/** Intruder selfies are listed, selected, saved to the gallery, deleted and viewed one by one. */
@RunWith(RobolectricTestRunner.class)
public class IntruderManagerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final File gallery = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Intruder selfie");

    /**
     * Polls up to 100 times, 50 ms apart, so it waits about 5 s at most. Each idle runs callbacks
     * posted back to the main thread. The final assertion fails if the condition never became
     * true.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Confirms the most recently shown alert dialog with its positive button.
     */
    private static void ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void listSelectSaveDeleteAndView() throws Exception {
        PreferenceHelper.setAppSetupStatus(true);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // An 8×8 bitmap compressed as JPEG at quality 90 gives real, non-empty picture bytes.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        SelfieHelper.savePicture(app, jpeg.toByteArray());
        File[] saved = SelfieHelper.getDir().listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        // Names go to the second, so the first is moved aside before the second capture.
        assertTrue(saved[0].renameTo(new File(SelfieHelper.getDir(), "Picture_1.jpg")));
        // The second capture gets its own file, because the first was renamed out of its way.
        SelfieHelper.savePicture(app, jpeg.toByteArray());

        SettingsActivity settings = (SettingsActivity) Launcher.start(SettingsActivity.class, new Intent());
        // The intruder row is shown once its background check finishes.
        await(() -> settings.itemIntruderManager.getVisibility() == View.VISIBLE);
        settings.itemIntruderManager.performClick();
        IntruderManagerActivity manager = (IntruderManagerActivity) Launcher.next(settings);
        // Both pictures are listed, and the bottom action bar stays hidden until something is
        // selected.
        await(() -> manager.recyclerView.getChildCount() == 2);
        View bar = manager.findViewById(R.id.ll_bottom_nav_container);
        assertEquals(View.GONE, bar.getVisibility());

        // A long click starts selection, which shows the bar with the save and delete actions.
        manager.recyclerView.getChildAt(0).performLongClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        manager.findViewById(R.id.tv_save_to_gallery).performClick();
        ok();
        // Saving copies one file into the gallery folder and ends selection, so the bar hides
        // again.
        await(() -> gallery.list() != null && gallery.list().length == 1);
        assertEquals(View.GONE, bar.getVisibility());

        manager.recyclerView.getChildAt(0).performLongClick();
        // Back while an item is selected opens a dialog and keeps the activity open; the dialog is
        // dismissed with its negative button before the delete.
        manager.onBackPressed();
        assertFalse(manager.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        manager.findViewById(R.id.tv_delete).performClick();
        ok();
        // The confirmed delete removes one file from the selfie folder and one row from the list.
        await(() -> SelfieHelper.getDir().list().length == 1 && manager.recyclerView.getChildCount() == 1);

        // A plain click opens the remaining picture in the viewer.
        manager.recyclerView.getChildAt(0).performClick();
        ViewIntruderImageActivity viewer = (ViewIntruderImageActivity) Launcher.next(manager);
        viewer.findViewById(R.id.tv_save_to_gallery).performClick();
        ok();
        // Saving from the viewer adds a second gallery file and shows the success toast.
        await(() -> gallery.list().length == 2);
        await(() -> app.getString(R.string.msg_success).equals(ShadowToast.getTextOfLatestToast()));

        // A selfie whose file has gone can't be saved, and the viewer says so.
        assertTrue(SelfieHelper.getDir().listFiles()[0].delete());
        viewer.findViewById(R.id.tv_save_to_gallery).performClick();
        ok();
        await(() -> app.getString(R.string.msg_save_to_gallery_failed).equals(ShadowToast.getTextOfLatestToast()));
    }
}
