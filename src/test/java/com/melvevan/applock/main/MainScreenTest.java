/*
 * Runs MainActivity under Robolectric against a package manager filled by install(). setUp makes
 * AsyncTask bodies run inline, allows usage access, stores a finished setup with a password and
 * creates the app database. Tests start the activity through start(), and every click advances the
 * main looper 300 ms through idle(). Rows are found by laying the RecyclerView out tall enough
 * that every item is bound. The tests cover group headers, locking from the icon and the action
 * dialog, search, the drawer, back handling, the vault tab and cleanup of background work.
 */
package com.melvevan.applock.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevan.applock.R;
import com.melvevan.applock.data.DataManager;
import com.melvevan.applock.data.db.DatabaseListener;
import com.melvevan.applock.data.db.sqlite.AppDbHelper;
import com.melvevan.applock.data.db.sqlite.SqliteDataController;
import com.melvevan.applock.data.db.sqlite.SqliteInstalledAppController;
import com.melvevan.applock.data.model.AppEntity;
import com.melvevan.applock.data.model.MediaObj;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.ui.custom.dialog.ClickAppActionDialog;
import com.melvevan.applock.ui.custom.dialog.RateAppDialog;
import com.melvevan.applock.ui.main.MainActivity;
import com.melvevan.applock.ui.main.locked.view.InstalledAppsFragment;
import com.melvevan.applock.ui.main.media.photo.GalleryPhotoActivity;
import com.melvevan.applock.ui.main.media.photo.vault_photo.PrivatePhotoActivity;
import com.melvevan.applock.ui.main.media.video.vault_video.PrivateVideoActivity;
import com.melvevan.applock.ui.settings.SettingsActivity;
import com.melvevan.applock.utils.AppUtils;
import com.melvevan.applock.utils.MyFileUtils;
import com.melvevan.applock.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The main screen reached after setup and unlock, with a few installed apps. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Package of the system app that most tests lock, checked against DataManager's locked list.
     */
    private static final String CALC = "com.android.calculator2";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Every AsyncTask body runs on the calling thread, so loads finish within idle(). The last
        // test swaps in a queue instead.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The dialer and the calculator carry FLAG_SYSTEM. Only the dialer also answers
        // ACTION_DIAL.
        install("com.android.dialer", "Phone", true, Intent.ACTION_DIAL);
        install("com.whatsapp", "WhatsApp", false, null);
        install(CALC, "Calculator", true, null);
        install("org.example.notes", "Café Notes", false, null);
        usageAccess(AppOpsManager.MODE_ALLOWED);
        PreferenceHelper.setIsSplashScreenShown(true);
        PreferenceHelper.setAppSetupStatus(true);
        PreferenceHelper.saveLockedPassword("1234");
        // As StartupActivity does before the user reaches the main screen.
        SqliteDataController.getInstance(app).isCreatedDatabase();
    }

    /**
     * Registers the package and a launcher activity named pkg + ".Main" with a MAIN/LAUNCHER
     * filter. A non-null action joins that same filter with CATEGORY_DEFAULT, which an implicit
     * intent such as ACTION_DIAL needs in order to resolve.
     */
    private void install(String pkg, String label, boolean system, String action) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        PackageManager pm = app.getPackageManager();
        shadowOf(pm).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        if (action != null) {
            filter.addAction(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
        }
        shadowOf(pm).addIntentFilterForActivity(main, filter);
    }

    /**
     * Sets the usage-stats app op for this process's uid and package, which is the access the app
     * checks before locking.
     */
    private void usageAccess(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    private ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    private static void idle() {
        // Runs main-looper tasks, including delayed ones, that fall due within 300 ms of simulated
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The shown row (group header or app) of a tab whose name starts with the text, or null. */
    private static View row(InstalledAppsFragment tab, String name) {
        RecyclerView list = layOut(tab.rvAllApps);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            // Rows that stay in the list without being VISIBLE count as absent. A prefix match
            // lets "System apps" find a header whatever its count.
            if (item.getVisibility() == View.VISIBLE
                    && ((TextView) item.findViewById(R.id.tv_name)).getText().toString().startsWith(name)) {
                return item;
            }
        }
        return null;
    }

    /** Lays the list out tall enough for every row to be bound. */
    private static RecyclerView layOut(RecyclerView list) {
        // The exact 480 by 4000 pixel size gives RecyclerView room to bind every row of these
        // short lists, not just the first few.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static void clickDialogButton(int id) {
        // Clicks a view by id in the most recent platform Dialog: android.R.id.button1 is an
        // AlertDialog's positive button and button2 its negative one.
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    private static String lockedTabTitle(MainActivity main) {
        // Tab 1 is the locked-apps tab. Its title carries the count, as in "Locked (1)", and plain
        // "Locked" when the tab is empty.
        return main.slidingTabs.getTabAt(1).getText().toString();
    }

    @Test
    public void appsShowUnderGroupHeadersThatCollapse() {
        InstalledAppsFragment all = start().get().mAllAppsFrm;
        // Of the four apps, Recommended holds two (the dialer and com.whatsapp), Installed holds
        // Café Notes and System holds only the calculator. So the system dialer counts only under
        // Recommended.
        assertNotNull(row(all, "Recommended (2)"));
        assertNotNull(row(all, "Installed apps (1)"));
        assertNotNull(row(all, "Café Notes"));
        // The first click on the header collapses the group and the second expands it again.
        click(row(all, "System apps (1)"));
        assertNull(row(all, "Calculator"));
        click(row(all, "System apps (1)"));
        assertNotNull(row(all, "Calculator"));
    }

    /** A tablet: nothing answers ACTION_DIAL, so no empty phone entry joins the list. */
    @Test
    public void aDeviceWithNoDialerStillListsItsApps() {
        // The dialer package stays installed, but with its activity gone nothing resolves
        // ACTION_DIAL. Recommended drops to one, and no Phone row is built.
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName("com.android.dialer", "com.android.dialer.Main"));
        InstalledAppsFragment all = start().get().mAllAppsFrm;
        assertNotNull(row(all, "Recommended (1)"));
        assertNotNull(row(all, "WhatsApp"));
        assertNotNull(row(all, "Café Notes"));
        assertNotNull(row(all, "Calculator"));
        assertNull(row(all, "Phone"));
    }

    /** The app cache: two callers waiting before it loads each get it once; a failed table delete returns. */
    @Test
    public void appCacheAnswersEachWaiterOnceAndAFailedDeleteReturns() {
        AppDbHelper cache = new AppDbHelper(app);
        int[] calls = new int[2];
        for (int i = 0; i < 2; i++) {
            final int caller = i;
            // Both listeners register before the cache holds any apps.
            cache.getCacheApps(new DatabaseListener<List<AppEntity>>() {
                @Override
                public void onSuccess(List<AppEntity> result) {
                    calls[caller]++;
                }

                @Override
                public void onFailure(String message) {
                }
            });
        }
        // Filling the cache and then running 11 s of main-looper time must answer each waiting
        // listener exactly once, giving {1, 1} and never {2, 2} or {0, 0}.
        cache.mCacheApps = new ArrayList<>();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertArrayEquals(new int[]{1, 1}, calls);

        // A delete from a table that does not exist must return 0 rows.
        assertEquals(0, SqliteInstalledAppController.getInstance(app).deleteData_From_Table("no_such_table"));
    }

    @Test
    public void aGroupWithNoAppsInTheTabHasNoHeader() {
        // With only the calculator locked, the locked tab has one system app, so the other two
        // group headers must not appear.
        PreferenceHelper.saveAppsLocked("[\"" + CALC + "\"]");
        MainActivity main = start().get();
        main.mViewPager.setCurrentItem(1);
        idle();
        assertEquals("Locked (1)", lockedTabTitle(main));
        assertNotNull(row(main.mLockedAppFrm, "System apps (1)"));
        assertNotNull(row(main.mLockedAppFrm, "Calculator"));
        assertNull(row(main.mLockedAppFrm, "Recommended"));
        assertNull(row(main.mLockedAppFrm, "Installed apps"));
    }

    @Test
    public void lockIconAndActionDialogLockAndUnlockAnApp() {
        MainActivity main = start().get();
        // The row's lock icon locks straight away and raises the locked tab's count from none to
        // one.
        click(row(main.mAllAppsFrm, "Calculator").findViewById(R.id.img_lock));
        assertTrue(DataManager.getInstance(app).getAppsLocked().contains(CALC));
        assertEquals("Locked (1)", lockedTabTitle(main));

        // Tapping the row itself opens the action dialog. For a locked app its entry reads "Unlock
        // app", and choosing it unlocks the app and dismisses the dialog.
        click(row(main.mAllAppsFrm, "Calculator"));
        ClickAppActionDialog dialog = (ClickAppActionDialog) main.getSupportFragmentManager()
                .findFragmentByTag("ClickAppActionDialog");
        TextView lockAction = dialog.getDialog().findViewById(R.id.tv_lock_app);
        assertEquals("Unlock app", lockAction.getText().toString());
        click(lockAction);
        assertFalse(DataManager.getInstance(app).getAppsLocked().contains(CALC));
        assertEquals("Locked", lockedTabTitle(main));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("ClickAppActionDialog"));

        click(row(main.mAllAppsFrm, "Calculator"));
        dialog = (ClickAppActionDialog) main.getSupportFragmentManager().findFragmentByTag("ClickAppActionDialog");
        // Open it starts the calculator through the launcher activity that install() registered.
        click(dialog.getDialog().findViewById(R.id.btn_open_it));
        assertEquals(CALC, shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void withTheIconHiddenOnlyUnlockingTheLastLockedAppAsksFirst() {
        PreferenceHelper.saveAppsLocked("[\"" + CALC + "\"]");
        PreferenceHelper.setAppIconIsHided(true);
        MainActivity main = start().get();
        // With the calculator still locked, locking and unlocking com.whatsapp needs no prompt.
        click(row(main.mAllAppsFrm, "WhatsApp").findViewById(R.id.img_lock));
        assertTrue(DataManager.getInstance(app).getAppsLocked().contains("com.whatsapp"));
        click(row(main.mAllAppsFrm, "WhatsApp").findViewById(R.id.img_lock));
        // Unlocking the calculator would leave nothing locked, so it stays locked until the dialog
        // is confirmed. Confirming empties the list and shows the icon again.
        click(row(main.mAllAppsFrm, "Calculator").findViewById(R.id.img_lock));
        assertTrue(DataManager.getInstance(app).getAppsLocked().contains(CALC));
        clickDialogButton(android.R.id.button1);
        assertTrue(DataManager.getInstance(app).getAppsLocked().isEmpty());
        assertFalse(PreferenceHelper.getAppIconIsHided());
    }

    private static long picassoThreads() {
        // Counts live threads in the JVM whose names start with Picasso's prefix.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Picasso-")).count();
    }

    /** A tab whose view goes away as the user swipes to the vault stops its icon loader's threads. */
    @Test
    public void swipingBetweenTabsLeavesNoIconLoaderThreadsBehind() throws Exception {
        MainActivity main = start().get();
        // The baseline is taken after start, so only threads created by the swiping are judged.
        long before = picassoThreads();
        for (int i = 0; i < 3; i++) {
            main.mViewPager.setCurrentItem(2, false);
            idle();
            main.mViewPager.setCurrentItem(0, false);
            idle();
        }
        // Threads end asynchronously, so the test waits up to 100 times 20 ms, two seconds in all,
        // for the count to drop back.
        for (int i = 0; i < 100 && picassoThreads() > before; i++) {
            Thread.sleep(20);
        }
        assertTrue(picassoThreads() + " > " + before, picassoThreads() <= before);
    }

    @Test
    public void lockingFirstTurnsAppLockOnAndWaitsForUsageAccess() {
        // With app lock off and usage access denied, the first lock tap asks to turn app lock on.
        // Confirming turns it on but locks nothing yet.
        PreferenceHelper.setAppLockEnable(false);
        usageAccess(AppOpsManager.MODE_IGNORED);
        ActivityController<MainActivity> controller = start();
        MainActivity main = controller.get();
        click(row(main.mAllAppsFrm, "WhatsApp").findViewById(R.id.img_lock));
        clickDialogButton(android.R.id.button1);
        assertTrue(PreferenceHelper.isAppLockEnabled());
        assertTrue(DataManager.getInstance(app).getAppsLocked().isEmpty());

        // The next dialog's confirm sends the user to a system settings screen, checked only by
        // its "android.settings." action prefix.
        clickDialogButton(android.R.id.button1);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertTrue(settings.getAction(), settings.getAction().startsWith("android.settings."));
        // Once access is granted and the activity comes back through stop and restart, the app
        // that was waiting is locked.
        usageAccess(AppOpsManager.MODE_ALLOWED);
        controller.pause().stop().restart().start().resume();
        idle();
        assertTrue(DataManager.getInstance(app).getAppsLocked().contains("com.whatsapp"));
    }

    @Test
    public void searchFiltersIgnoringAccentsAndCloses() {
        MainActivity main = start().get();
        InstalledAppsFragment all = main.mAllAppsFrm;
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_search));
        idle();
        assertTrue(main.mSearchView.isShowing());
        // The upper-case, unaccented "CAFE" must still match "Café Notes", and group headers are
        // hidden while filtering.
        main.mSearchView.edtSearch.setText("CAFE");
        idle();
        assertNotNull(row(all, "Café Notes"));
        assertNull(row(all, "Calculator"));
        assertNull(row(all, "System apps"));

        // The first tap on the dismiss icon clears the query and brings the full list back; the
        // second tap closes the search view.
        click(main.findViewById(R.id.img_dimmis));
        assertNotNull(row(all, "Calculator"));
        click(main.findViewById(R.id.img_dimmis));
        assertFalse(main.mSearchView.isShowing());

        shadowOf(main).clickMenuItem(R.id.action_search);
        main.mSearchView.edtSearch.setText("calc");
        idle();
        // Back both closes search and drops the "calc" filter, so Café Notes is listed again.
        main.onBackPressed();
        idle();
        assertFalse(main.mSearchView.isShowing());
        assertNotNull(row(all, "Café Notes"));

        shadowOf(main).clickMenuItem(R.id.action_search);
        // Switching tabs closes an open search.
        main.mViewPager.setCurrentItem(1);
        assertFalse(main.mSearchView.isShowing());
    }

    @Test
    public void drawerItemsOpenScreensAndHandIntentsToTheSystem() {
        ActivityController<MainActivity> controller = start();
        MainActivity main = controller.get();
        // Parallel arrays: the drawer item at each index must start the screen at the same index.
        Class<?>[] screens = {PrivatePhotoActivity.class, PrivateVideoActivity.class, SettingsActivity.class};
        int[] items = {R.id.item_private_photo, R.id.item_private_video, R.id.item_setting};
        for (int i = 0; i < items.length; i++) {
            click(main.findViewById(items[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        click(main.findViewById(R.id.item_share));
        // Share and report are wrapped in a chooser, so their own intent is read from
        // EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        click(main.findViewById(R.id.item_report));
        Intent report = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, report.getAction());
        // Without an activity (a service), the chooser itself is started in a new task.
        assertTrue(AppUtils.sendReport(app, "developer@mail.example", "Report", true));
        assertTrue((shadowOf(app).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Dark mode saves the preference and recreates the activity. The old instance is
        // destroyed, and controller.get() now returns the new one, which carries the dark theme.
        click(main.findViewById(R.id.item_dark_mode));
        assertTrue(PreferenceHelper.getEnableDarkMode());
        assertTrue(main.isDestroyed());
        assertEquals(R.style.AppTheme_Dark, controller.get().getThemeResId());
    }

    @Test
    public void backAsksBeforeExitAndTheRateDialogComesOnALaterResume() {
        ((ShadowFingerprintManager) Shadow.extract(app.getSystemService(FingerprintManager.class))).setIsHardwareDetected(true);
        // With fingerprint hardware reported just above, back opens an exit dialog instead of
        // leaving, unlike in the test that follows.
        ActivityController<MainActivity> controller = start();
        MainActivity main = controller.get();
        main.onBackPressed();
        idle();
        // Ticking never-show-again saves the choice at once, and the negative button keeps the
        // activity open.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cb_never_show_again));
        assertTrue(PreferenceHelper.isNeverShowAgainLibRate());
        clickDialogButton(android.R.id.button2);
        assertFalse(main.isFinishing());

        controller.pause().resume();
        idle();
        RateAppDialog rate = (RateAppDialog) main.getSupportFragmentManager().findFragmentByTag("");
        rate.ratingBar.setRating(5);
        click(rate.btnSubmit);
        assertTrue(Utils.isUserAlreadyRateApp());
        assertEquals("market://details?id=com.melvevan.applock",
                shadowOf(main).getNextStartedActivity().getDataString());

        // With never-show-again saved, back now finishes without a dialog.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backWithoutAFingerprintSensorLeavesTheApp() {
        MainActivity main = start().get();
        // Without a sensor, back finishes the activity without showing any dialog.
        main.onBackPressed();
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void vaultTabListsAlbumsAndItsAddButtonOpensTheGallery() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MediaObj photo = new MediaObj();
        photo.setOriginalFolderInGalleryPath("/sdcard/DCIM/Camera");
        photo.setFileType(".photo");
        photo.setName("cat.jpg");
        // The file is placed where the app's own path helpers put a photo from
        // /sdcard/DCIM/Camera, so the vault lists one album named after that folder.
        File album = new File(MyFileUtils.pathAlbumMediaVaultFolder(MyFileUtils.newNameFolderInVault(photo), ".photo"));
        assertTrue(album.mkdirs() && new File(album, MyFileUtils.newNameFileInVault(photo)).createNewFile());

        MainActivity main = start().get();
        main.slidingTabs.getTabAt(2).select();
        idle();
        assertEquals("Vault", main.slidingTabs.getTabAt(2).getText().toString());
        View albumCard = layOut(main.mVaultFragment.rvVault).getChildAt(0);
        assertEquals("Camera", ((TextView) albumCard.findViewById(R.id.tv_albums)).getText().toString());
        // On the vault tab the add button is shown, and it opens the gallery picker with TYPE set
        // to GET_GALLERY_PHOTO_AND_VIDEO.
        assertEquals(View.VISIBLE, main.btnAdd.getVisibility());
        click(main.btnAdd);
        Intent gallery = shadowOf(main).getNextStartedActivity();
        assertEquals(GalleryPhotoActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("GET_GALLERY_PHOTO_AND_VIDEO", gallery.getStringExtra("TYPE"));
    }

    @Test
    public void vaultLoadStillRunningWhenTheScreenClosesIsDropped() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<MainActivity> controller = start();
        controller.get().slidingTabs.getTabAt(2).select();
        idle();
        List<Runnable> background = new ArrayList<>();
        // From here AsyncTask bodies are queued instead of run, so the reload that the resume
        // starts is still pending when the activity is destroyed.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        controller.pause().resume(); // the vault tab reloads its albums
        controller.pause().stop().destroy();
        // The queued loads run only after destroy and then deliver their results. The test has no
        // assertion and passes as long as nothing throws.
        background.forEach(Runnable::run);
        idle();
    }
}
