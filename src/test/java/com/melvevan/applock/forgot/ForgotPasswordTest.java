/*
 * Exercises forgot-password end to end against a local HTTP mail server, which writes each mailed
 * code to an outbox file. Before each test the server starts, its address goes into the
 * applock.base_url property and APIHelper is rebuilt. Permissions, overlay and usage access are
 * granted and an old password is saved. Each test opens ForgotPassActivity from the unlock view's
 * forgot button and requests a code. It then either resets the pattern with that code or checks
 * that a wrong or stale code is refused.
 */
package com.melvevan.applock.forgot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;
import android.view.View;
import android.widget.Button;

import com.melvevan.applock.Launcher;
import com.melvevan.applock.R;
import com.melvevan.applock.data.network.APIHelper;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.ui.base.BaseDialog;
import com.melvevan.applock.ui.custom.dialog.InputYourSecurityMailDialog;
import com.melvevan.applock.ui.forgot_pass.ForgotPassActivity;
import com.melvevan.applock.ui.forgot_pass.ResetPassActivity;
import com.melvevan.applock.ui.main.MainActivity;
import com.melvevan.applock.ui.startup.StartupActivity;
import com.sun.net.httpserver.HttpServer;

import io.paperdb.Paper;
import mailserver.ForgotPasswordMailServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Forgot password from the unlock view, a code mailed through the stand-in, a new password. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForgotPasswordTest {
    /**
     * Started before each test and stopped after it, so tests never share a server.
     */
    private HttpServer server;
    /**
     * File the mail server writes sent mails to; sendCode reads its last line.
     */
    private File outbox;

    @Before
    public void startMailServer() throws Exception {
        // A new temporary directory for each test keeps one test's mails out of another's outbox.
        outbox = new File(Files.createTempDirectory("mail").toFile(), "outbox.txt");
        // Port 0 lets the system pick a free port, which is then read back from getAddress() for
        // the URL.
        server = ForgotPasswordMailServer.start(0, outbox);
        // Must be set before APIHelper is constructed on the next line, because that construction
        // is what uses this URL.
        System.setProperty("applock.base_url", "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/");
        new APIHelper(); // rebuilds the shared Retrofit service against that URL
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowSettings.setCanDrawOverlays(true);
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        PreferenceHelper.setIsSplashScreenShown(true);
        PreferenceHelper.setAppSetupStatus(true);
        // A saved password gives the flow something to reset; the final check proves it was
        // replaced.
        PreferenceHelper.saveLockedPassword("old");
    }

    @After
    public void stopMailServer() {
        server.stop(0);
        // Cleared so that a later APIHelper does not point at a server that has already stopped.
        System.clearProperty("applock.base_url");
    }

    private ForgotPassActivity openFromUnlockView() throws Exception {
        StartupActivity startup = (StartupActivity) Launcher.launch();
        assertTrue(startup.mUnlockAppView.mPatternViewWithIndicator.forgotPassButton.isShown());
        startup.mUnlockAppView.mPatternViewWithIndicator.forgotPassButton.performClick();
        return (ForgotPassActivity) Launcher.next(startup);
    }

    /** Clicks "Send code" and waits for the stand-in's answer; returns the mailed code. */
    private String sendCode(ForgotPassActivity forgot) throws Exception {
        click(forgot, "Send code");
        String sent = forgot.getString(R.string.reset_pass_confirm_sent_email);
        // Polls up to 200 times, 25 ms apart (about five seconds of real time). Each round idles
        // the main looper so the network reply can post its toast.
        for (int i = 0; i < 200 && !sent.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(sent, ShadowToast.getTextOfLatestToast());
        List<String> mails = Files.readAllLines(outbox.toPath());
        // The last line is the newest mail. The code is everything after "code=", so a line ending
        // "code=3fa9c1" gives "3fa9c1".
        String mail = mails.get(mails.size() - 1);
        assertTrue(mail, mail.startsWith("app=com.melvevan.applock to=me@mail.example code="));
        return mail.substring(mail.indexOf("code=") + 5);
    }

    /**
     * Idles the main looper first so that posted activity starts have happened, then returns the
     * class name of the next started activity. It throws if nothing was started.
     */
    private static String started(Activity from) {
        ShadowLooper.idleMainLooper();
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * findViewsWithText matches any view whose text contains the given words, ignoring case. The
     * first match must be a Button, and the method throws if nothing matched.
     */
    private static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        ((Button) found.get(0)).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void resetPasswordWithMailedCode() throws Exception {
        ForgotPassActivity forgot = openFromUnlockView();
        // With no restore mail saved yet, Send code opens the mail dialog instead. Confirming it
        // while empty must store nothing.
        click(forgot, "Send code");
        InputYourSecurityMailDialog dialog = (InputYourSecurityMailDialog) forgot.getSupportFragmentManager().findFragmentByTag(InputYourSecurityMailDialog.TAG);
        dialog.btnRight.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("", PreferenceHelper.getRestoreEmail());
        dialog.edtContent.setText("me@mail.example");
        // A filled-in address is saved as soon as it is confirmed.
        dialog.btnRight.performClick();
        assertEquals("me@mail.example", PreferenceHelper.getRestoreEmail());

        String code = sendCode(forgot);
        // The mailed code is six lower-case hex digits. It is entered in upper case, so the check
        // below also proves the comparison ignores case.
        assertTrue(code, code.matches("[0-9a-f]{6}"));
        forgot.mEdtCodeToResetPass.setText(code.toUpperCase());
        click(forgot, "Reset password");
        ResetPassActivity reset = (ResetPassActivity) Launcher.next(forgot);
        // Accepting the permission page moves the pager to page 1, the pattern setup.
        reset.permissionFragment.btnOK.performClick();
        assertEquals(1, reset.mViewPager.getCurrentItem());
        // The same pattern is drawn twice, once to choose it and once to confirm it, which
        // finishes the reset and opens the main screen.
        Launcher.drawPattern(reset.setupPasswordFragment.setupPatternFragment.mPatternView, 0, 1, 2, 5);
        Launcher.drawPattern(reset.setupPasswordFragment.setupPatternFragment.mPatternView, 0, 1, 2, 5);
        assertEquals(MainActivity.class.getName(), started(reset));

        // A fresh launch unlocks with the new pattern.
        StartupActivity startup = (StartupActivity) Launcher.launch();
        Launcher.drawPattern(startup.mUnlockAppView.mPatternViewWithIndicator.patternView, 0, 1, 2, 5);
        assertEquals(MainActivity.class.getName(), started(startup));
    }

    @Test
    public void cancelOnTheMailDialogReachesItsListenerOnce() throws Exception {
        ForgotPassActivity forgot = openFromUnlockView();
        click(forgot, "Send code");
        InputYourSecurityMailDialog dialog = (InputYourSecurityMailDialog) forgot.getSupportFragmentManager().findFragmentByTag(InputYourSecurityMailDialog.TAG);
        // A one-element array lets the anonymous listener count; exactly one call must arrive.
        int[] cancels = {0};
        // The listener is replaced after the dialog is shown, so the count reflects only what the
        // dialog itself delivers.
        dialog.setMrDialogListener(new BaseDialog.MrDialogListener() {
            @Override
            public void onClickBtnLeft() {
                cancels[0]++;
            }

            @Override
            public void onCLickBtnRight(String mail) {
            }
        });
        dialog.btnLeft.performClick();
        assertEquals(1, cancels[0]);
    }

    @Test
    public void wrongOrExpiredCodeIsRefused() throws Exception {
        PreferenceHelper.saveRestoreEmail("me@mail.example");
        ForgotPassActivity forgot = openFromUnlockView();
        String code = sendCode(forgot);
        // Picks a six-digit value that is sure to differ from the real code: 000001 if the code
        // happens to be 000000, otherwise 000000.
        forgot.mEdtCodeToResetPass.setText(code.equals("000000") ? "000001" : "000000");
        click(forgot, "Reset password");
        assertEquals(forgot.getString(R.string.reset_code_not_correct), ShadowToast.getTextOfLatestToast());

        // Backdates the saved send time by 31 minutes in Paper storage, so the correct code is now
        // stale and must be refused as well.
        Paper.book().write("TIME_SAVE_VERIFY_CODE", System.currentTimeMillis() - Duration.ofMinutes(31).toMillis());
        forgot.mEdtCodeToResetPass.setText(code);
        click(forgot, "Reset password");
        assertEquals(forgot.getString(R.string.reset_code_not_correct), ShadowToast.getTextOfLatestToast());
        // Neither attempt may have started the reset screen.
        assertNull(shadowOf(forgot).getNextStartedActivity());
    }
}
