/*
 * Runs the photo vault end to end under Robolectric, with the files under external storage as the
 * record of what happened. setUp makes AsyncTasks run their background work inline, serves
 * MediaStore queries from MediaRows, writes the test photo and starts PrivatePhotoActivity. The
 * helpers lay out a RecyclerView before clicking an item, idle after each click, confirm the
 * newest AlertDialog, list vault files, and walk from the vault list to an album and then a detail
 * screen. Tests move the photo in through the picker or straight through MoveMediaFileToVaultTask,
 * then restore, share, inspect, delete or rotate it.
 */
package com.melvevan.applock.vault;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevan.applock.Launcher;
import com.melvevan.applock.R;
import com.melvevan.applock.data.model.MediaObj;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.ui.main.media.photo.vault_photo.PrivatePhotoActivity;
import com.melvevan.applock.ui.main.media.task.DeviceMediaManager;
import com.melvevan.applock.ui.main.media.task.MoveMediaFileToVaultTask;
import com.melvevan.applock.ui.main.media.task.UnlockMediaFileFromVaultTask;
import com.melvevan.applock.utils.MyFileUtils;
import com.melvevan.applock.utils.MyTextUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A gallery photo moves into the vault and back out; a vault photo is deleted or rotated. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VaultPhotoTest {
    File photo;
    ActivityController<PrivatePhotoActivity> vault;

    /** The gallery holds DCIM/Camera/cat.jpg, 40x20, red on the left and blue on the right. */
    @Before
    public void setUp() throws Exception {
        // execute then runs background work at once on the calling thread; callers still idle the
        // looper after execute for the main-thread part.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PreferenceHelper.setIsFirstRun(false);
        photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/cat.jpg");
        photo.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // x from 20 to 39 covers the right half of the 40-pixel width.
        for (int x = 20; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        vault = Robolectric.buildActivity(PrivatePhotoActivity.class).setup();
    }

    static void clickItem(Activity activity, int list, int position) {
        RecyclerView rv = activity.findViewById(list);
        // Nothing lays the list out in a test, so it is measured and laid out at 1080x1920;
        // findViewHolderForAdapterPosition gives null for a position without a bound holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        click(rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cv_container));
    }

    /** Clicks, then lets the looper run (ButterKnife drops a second click until it has). */
    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the positive button of the confirmation dialog shown last. */
    static void confirm() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks back from the newest shown dialog to the last AlertDialog, skipping any later
        // dialog of another kind; with none shown it fails with an index error.
        int i = shown.size() - 1;
        while (!(shown.get(i) instanceof AlertDialog)) {
            i--;
        }
        click(((AlertDialog) shown.get(i)).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static List<File> filesIn(String folder) throws Exception {
        List<File> files = new ArrayList<>();
        // Collects regular files at any depth; folders are left out, and a missing start folder
        // makes Files.walk throw.
        Files.walk(new File(Environment.getExternalStorageDirectory(), folder).toPath())
                .filter(Files::isRegularFile).forEach(path -> files.add(path.toFile()));
        return files;
    }

    /** From the vault's album list (reloaded on resume) to the detail screen of the first item. */
    static Activity openFirst(ActivityController<? extends Activity> vault, int list) throws Exception {
        // Pause and resume make the vault list reload before the first album is clicked.
        vault.pause().resume();
        ShadowLooper.idleMainLooper();
        clickItem(vault.get(), R.id.rv_vault, 0);
        Activity album = Launcher.next(vault.get());
        clickItem(album, list, 0);
        return Launcher.next(album);
    }

    /**
     * Skips the picker: every item of the first gallery album is moved in by the task, then the
     * first vault photo is opened.
     */
    private Activity moveInAndOpen() throws Exception {
        MoveMediaFileToVaultTask task = new MoveMediaFileToVaultTask(vault.get());
        ArrayList<MediaObj> list = new ArrayList<>(DeviceMediaManager.getMediaAlbumsInDevice(vault.get()).get(0).getMediaList());
        task.execute(list);
        ShadowLooper.idleMainLooper();
        return openFirst(vault, R.id.rv_photos);
    }

    @Test
    public void photoMovesIntoVaultAndBackOut() throws Exception {
        // Kept to check the restored file byte for byte.
        byte[] bytes = Files.readAllBytes(photo.toPath());
        click(vault.get().findViewById(R.id.btn_add));
        // Add opens the gallery albums, the first album opens the photo picker, and the first
        // photo is selected.
        Activity gallery = Launcher.next(vault.get());
        clickItem(gallery, R.id.rv_gallery, 0);
        Activity select = Launcher.next(gallery);
        clickItem(select, R.id.rv_photos, 0);
        select.onBackPressed(); // with a photo chosen, Back asks first
        assertFalse(select.isFinishing());
        click(select.findViewById(R.id.btn_ok));
        confirm();
        // Confirming moves the photo and closes the picker; the gallery copy is gone.
        assertTrue(select.isFinishing());
        assertFalse(photo.exists());
        File inVault = filesIn(".com.melvevan.applock/ZG9udF9yZW1vdmU=/.vault").get(0);
        // The vault file's grandparent folder is named by the Base64 of the photo's original
        // folder, here DCIM/Camera under external storage.
        assertEquals(MyTextUtils.encodeStringToBase64(photo.getParent()), inVault.getParentFile().getParentFile().getName());
        // The vault file's name decodes to text ending in the photo type marker and the name
        // without extension.
        assertTrue(MyTextUtils.decodeBase64ToString(inVault.getName()).endsWith("_MelveVan.photo_cat"));

        Activity detail = openFirst(vault, R.id.rv_photos);
        assertTrue(Launcher.texts(detail).contains("cat"));
        click(detail.findViewById(R.id.img_unlock));
        confirm();
        // Unlocking removes the vault copy and writes the original bytes back to
        // DCIM/Camera/cat.jpg.
        assertFalse(inVault.exists());
        assertArrayEquals(bytes, Files.readAllBytes(photo.toPath()));
    }

    /** When the photo's folder can no longer be made, it goes to Download under its own name. */
    @Test
    public void photoWhoseFolderIsGoneIsRestoredToDownloadWithItsExtension() throws Exception {
        byte[] bytes = Files.readAllBytes(photo.toPath());
        Activity detail = moveInAndOpen();
        File camera = photo.getParentFile();
        assertTrue(camera.delete() && camera.createNewFile()); // a file now has the folder's name
        click(detail.findViewById(R.id.img_unlock));
        confirm();
        // The file in Download is named cat.jpg, the extension coming back although the vault name
        // lacks it.
        File download = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        assertArrayEquals(bytes, Files.readAllBytes(new File(download, "cat.jpg").toPath()));
    }

    @Test
    public void twoPhotosWithOneNameComeBackWithTheirOwnExtensions() throws Exception {
        // cat.png beside cat.jpg gives two photos both named cat without extension; its three
        // bytes are no real image, but MediaRows lists files by extension only.
        File png = new File(photo.getParentFile(), "cat.png");
        Files.write(png.toPath(), new byte[]{1, 2, 3});
        byte[] jpg = Files.readAllBytes(photo.toPath());
        new MoveMediaFileToVaultTask(vault.get()).execute(
                new ArrayList<>(DeviceMediaManager.getMediaAlbumsInDevice(vault.get()).get(0).getMediaList()));
        ShadowLooper.idleMainLooper();
        ArrayList<MediaObj> hidden = new ArrayList<>();
        for (File file : filesIn(".com.melvevan.applock/ZG9udF9yZW1vdmU=/.vault")) {
            // Each vault file is read back into a MediaObj of type .photo.
            hidden.add(DeviceMediaManager.getMediaObjByFile(file, ".photo", true));
        }
        assertEquals(2, hidden.size());
        new UnlockMediaFileFromVaultTask(vault.get()).execute(hidden);
        ShadowLooper.idleMainLooper();
        // Each file returns under its own name: the JPEG bytes to cat.jpg, the three bytes to
        // cat.png.
        assertArrayEquals(jpg, Files.readAllBytes(photo.toPath()));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(png.toPath()));
    }

    @Test
    public void vaultPhotoIsSharedShownInDetailAndDeleted() throws Exception {
        Activity detail = moveInAndOpen();
        File inVault = filesIn(".com.melvevan.applock/ZG9udF9yZW1vdmU=/.vault").get(0);
        click(detail.findViewById(R.id.img_share));
        // Share starts a chooser; the send intent is the one inside EXTRA_INTENT.
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.melvevan.applock.fileprovider", shared.getAuthority());
        // The uri comes from the app's FileProvider; after its /external prefix, its path is the
        // tail of the vault file's path.
        assertTrue(inVault.getPath().endsWith(shared.getPath().substring("/external".length())));
        click(detail.findViewById(R.id.img_more));
        click(detail.findViewById(R.id.btn_detail));
        TextView info = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The detail dialog shows the vault file's size as MyFileUtils.readableFileSize formats
        // it.
        assertTrue(info.getText().toString().contains(MyFileUtils.readableFileSize(inVault.length())));

        click(detail.findViewById(R.id.img_trash));
        confirm();
        // Deleting from the vault removes the only copy: no file is left in the app folder, the
        // gallery photo was already moved away, and the detail screen finishes.
        assertTrue(filesIn(".com.melvevan.applock").isEmpty());
        assertFalse(photo.exists());
        assertTrue(detail.isFinishing());
    }

    /** A single tap on the photo switches to full screen and back. */
    private static void tap(View view) {
        // Down and up at the same point 50 ms apart make a single tap; idling one second lets any
        // delayed single-tap handling fire.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void photoViewTogglesFullScreenAndShowsRotatedPhoto() throws Exception {
        Activity detail = moveInAndOpen();
        tap(detail.findViewById(R.id.image));
        assertEquals(View.GONE, detail.findViewById(R.id.bottom_tabs).getVisibility());
        tap(detail.findViewById(R.id.image));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bottom_tabs).getVisibility());

        click(detail.findViewById(R.id.img_more));
        click(detail.findViewById(R.id.btn_rotate_right));
        File inVault = filesIn(".com.melvevan.applock/ZG9udF9yZW1vdmU=/.vault").get(0);
        // Rotating right records ORIENTATION_ROTATE_90 in the vault file's EXIF.
        assertEquals(ExifInterface.ORIENTATION_ROTATE_90, new ExifInterface(inVault.getPath())
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
        // The page is shown again from the file: red now on top, blue below.
        ImageView image = detail.findViewById(R.id.image);
        // The photo is shown again some time after the rotation, so this polls up to 100 times, 50
        // ms apart, until the ImageView holds a BitmapDrawable.
        for (int i = 0; i < 100 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Turned a quarter clockwise, the 40x20 photo becomes 20x40 with its red left half on top;
        // sampling the middle column at a quarter and three quarters of the height, with a
        // threshold of 200, leaves room for JPEG and scaling.
        assertTrue(Color.red(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 4)) > 200);
        assertTrue(Color.blue(shown.getPixel(shown.getWidth() / 2, shown.getHeight() * 3 / 4)) > 200);
    }

    /** Moves the gallery's photos into the vault and opens their album. */
    private Activity moveInAndOpenAlbum() throws Exception {
        new MoveMediaFileToVaultTask(vault.get()).execute(new ArrayList<>(
                DeviceMediaManager.getMediaAlbumsInDevice(vault.get()).get(0).getMediaList()));
        // Pausing and resuming reloads the vault list with the moved photos before the first album
        // is opened.
        vault.pause().resume();
        ShadowLooper.idleMainLooper();
        clickItem(vault.get(), R.id.rv_vault, 0);
        return Launcher.next(vault.get());
    }

    @Test
    public void albumPassesOnTheResultOfADetailScreenThatEmptiedIt() throws Exception {
        Activity album = moveInAndOpenAlbum();
        clickItem(album, R.id.rv_photos, 0);
        Activity detail = Launcher.next(album);
        // Deleting the album's only photo makes the detail screen finish with a result.
        click(detail.findViewById(R.id.img_trash));
        confirm();
        // The detail's own intent is the one the album started it with, so it matches the album's
        // pending request.
        shadowOf(album).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
        assertTrue(album.isFinishing());
        // An emptied album closes and passes RESULT_OK on.
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
    }

    @Test
    public void movingOutTakesThePhotosConfirmedWhenTheSelectionChangesMeanwhile() throws Exception {
        // A copy named dog.jpg makes two photos in the album, both selected below.
        Files.copy(photo.toPath(), new File(photo.getParent(), "dog.jpg").toPath());
        Activity album = moveInAndOpenAlbum();
        click(album.findViewById(R.id.img_right)); // edit mode
        clickItem(album, R.id.rv_photos, 0);
        clickItem(album, R.id.rv_photos, 1);
        List<Runnable> background = new ArrayList<>();
        // From here on background work is queued, so the selection can change after the move is
        // confirmed but before it runs.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        click(album.findViewById(R.id.img_unlock));
        confirm();
        clickItem(album, R.id.rv_photos, 1); // unselected while the move runs
        // Both photos leave the vault, so the move used the selection as it was at confirmation,
        // and the emptied album closes.
        background.forEach(Runnable::run);
        ShadowLooper.idleMainLooper();
        assertTrue(filesIn(".com.melvevan.applock").isEmpty());
        assertTrue(album.isFinishing());
    }
}
