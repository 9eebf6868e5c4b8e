/*
 * Runs the vault's video screens end to end under Robolectric. The first test puts two files in
 * the external Movies folder and goes from PrivateVideoActivity through two launched screens to
 * select both. It checks that they left Movies and reached a vault folder whose path includes the
 * encoded Movies path. It then opens the first vault item in DetailVideoActivity, prepares the
 * shadow VideoView by hand and checks seeking, pause toggling, next and previous, and the
 * full-screen timer. The second test checks GalleryVideoActivity's storage request after a denial.
 */
package com.melvevan.applock.vault;

import static com.melvevan.applock.vault.VaultPhotoTest.click;
import static com.melvevan.applock.vault.VaultPhotoTest.clickItem;
import static com.melvevan.applock.vault.VaultPhotoTest.confirm;
import static com.melvevan.applock.vault.VaultPhotoTest.filesIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.melvevan.applock.Launcher;
import com.melvevan.applock.R;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.ui.main.media.video.GalleryVideoActivity;
import com.melvevan.applock.ui.main.media.video.vault_video.PrivateVideoActivity;
import com.melvevan.applock.ui.main.media.video.vault_video.detail_video.DetailVideoActivity;
import com.melvevan.applock.utils.MyTextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

/** Two gallery videos move into the vault and play there. */
@RunWith(RobolectricTestRunner.class)
public class VaultVideoTest {

    @Test
    public void videosMoveIntoVaultAndPlay() throws Exception {
        // Runs each AsyncTask inline on the calling thread, so work the screens start in the
        // background is done before the next line asserts on it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registers MediaRows as the provider for the MediaStore authority, so the gallery's media
        // queries resolve against it instead of returning nothing.
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        // With the permission already granted, the gallery screens can read storage without
        // stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PreferenceHelper.setIsFirstRun(false);
        File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        movies.mkdirs();
        for (String name : new String[]{"a.mp4", "b.mp4"}) {
            try (FileOutputStream out = new FileOutputStream(new File(movies, name))) {
                // Each file gets its own name as content, so both files are non-empty and differ
                // from each other.
                out.write(name.getBytes());
            }
        }

        ActivityController<PrivateVideoActivity> vault = Robolectric.buildActivity(PrivateVideoActivity.class).setup();
        click(vault.get().findViewById(R.id.btn_add));
        Activity gallery = Launcher.next(vault.get());
        clickItem(gallery, R.id.rv_gallery, 0);
        Activity select = Launcher.next(gallery);
        clickItem(select, R.id.rv_videos, 0);
        clickItem(select, R.id.rv_videos, 1);
        click(select.findViewById(R.id.btn_ok));
        confirm();
        // The source file is gone, so the videos were moved into the vault rather than copied.
        assertFalse(new File(movies, "a.mp4").exists());
        // Both selected videos must be in the vault folder for Movies.
        assertEquals(2, filesIn(".com.melvevan.applock/ZG9udF9yZW1vdmU=/.vault/"
                + MyTextUtils.encodeStringToBase64(movies.getPath()) + "/LnZpZGVv").size());

        Activity detail = VaultPhotoTest.openFirst(vault, R.id.rv_videos);
        VideoView video = detail.findViewById(R.id.video_view);
        ShadowVideoView player = shadowOf(video);
        String first = player.getVideoPath();
        // The player plays the moved vault file from disk, not the old gallery path.
        assertTrue(first.contains("/LnZpZGVv/") && new File(first).exists());
        // Playback is already started when the detail screen opens.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        // The player reports the vault file prepared: the seek bar spans its 60 s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // ShadowMediaPlayer prepares only a data source with registered MediaInfo; here that is
        // 60000 ms long with no prepare delay, so getDuration() returns 60000.
        MediaPlayer media = new MediaPlayer();
        media.setDataSource(first);
        media.prepare();
        // ShadowVideoView does not prepare itself, so the test copies the duration over and calls
        // the screen's prepared listener directly.
        player.setDuration(media.getDuration());
        player.getOnPreparedListener().onPrepared(media);

        SeekBar bar = detail.findViewById(R.id.time_progress);
        // The seek bar's maximum is the duration in milliseconds.
        assertEquals(60000, bar.getMax());
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        // The seek is made between the start and stop tracking calls, as a drag would make it.
        bar.setProgress(20000);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // The video seeks only when tracking stops, so its position becomes the bar's 20000.
        assertEquals(20000, video.getCurrentPosition());
        click(detail.findViewById(R.id.btn_pause));
        // The same button pauses and resumes, checked in both directions.
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
        click(detail.findViewById(R.id.btn_pause));
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        click(detail.findViewById(R.id.btn_next_video));
        // Next and previous change the path and come back to the first one, which needs at least
        // two vault videos.
        assertNotEquals(first, player.getVideoPath());
        click(detail.findViewById(R.id.btn_prev_video));
        assertEquals(first, player.getVideoPath());

        // Near its end the video still plays and the bars still hide; only the real end keeps them shown.
        bar.setProgress(59800);
        // At 59800 of 60000 the timer is still set.
        assertNotNull(((DetailVideoActivity) detail).mFullScreenDownTimer);
        player.getOnCompletionListener().onCompletion(media);
        // Only the completion callback clears the timer.
        assertNull(((DetailVideoActivity) detail).mFullScreenDownTimer);
    }

    /** The permission prompt pauses and resumes the screen; after a denial it is not shown again. */
    @Test
    public void galleryAsksForStorageOnceWhenDenied() {
        ActivityController<GalleryVideoActivity> gallery = Robolectric.buildActivity(GalleryVideoActivity.class).setup();
        // setup() already made the storage request; the test keeps that request object for the
        // identity check below.
        ShadowActivity.PermissionsRequest asked = shadowOf(gallery.get()).getLastRequestedPermission();
        // The pause and resume around the result are the test's model of the screen being covered
        // while the system prompt is shown.
        gallery.pause();
        gallery.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        gallery.resume();
        // assertSame, not assertEquals: resuming must not send a new request after the denial.
        assertSame(asked, shadowOf(gallery.get()).getLastRequestedPermission());
    }
}
