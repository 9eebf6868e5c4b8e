/*
 * launch resolves the launcher entry and passes it to start, which creates the activity through
 * resume, makes it visible and runs the main looper. next drains pending work and starts whatever
 * activity the previous one requested, so a chain such as startup to splash to setup can be walked
 * one step at a time. texts and screenshot inspect the front activity, and drawPattern feeds touch
 * events to a PatternView.
 */
package com.melvevan.applock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvevan.applock.ui.custom.pattern.PatternView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Starts the app as a launcher does and follows the activities it opens. */
public final class Launcher {
    private Launcher() {
    }

    /** Resolves the manifest's MAIN/LAUNCHER entry and starts its target activity. */
    public static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ActivityInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_ALL).activityInfo;
        // An activity-alias entry names its real class in targetActivity, and that class is the
        // one instantiated. The intent keeps the entry's own name, as a launcher would send it.
        String name = info.targetActivity != null ? info.targetActivity : info.name;
        intent.setClassName(context, info.name).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return start(Class.forName(name).asSubclass(Activity.class), intent);
    }

    public static Activity start(Class<? extends Activity> type, Intent intent) {
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Starts the activity that {@code from} asked for last (after the looper has run). */
    public static Activity next(Activity from) throws ClassNotFoundException {
        // This runs posted tasks due within the next 5 seconds of looper time, so delayed starts
        // such as a timer fire before the started intent is read.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The fallback covers activities started from the application context rather than from the
        // activity itself.
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** The texts that the activity's visible views show. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view hides its whole subtree, so nothing beneath it is collected.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped, as are views that lie fully outside the visible area.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero size, so an unmeasured window still gets a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The parent folder is created if needed. The quality value of 100 has no effect for PNG,
        // which is lossless.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Draws a pattern on the view by touch, through the cells numbered row by row from 0 to 8. */
    public static void drawPattern(PatternView view, int... cells) {
        long time = SystemClock.uptimeMillis();
        // The loop runs one pass more than there are cells, and needs at least one cell. For cells
        // 0, 4, 8 it sends DOWN on 0, MOVE on 4, MOVE on 8, then UP on 8 again in the extra pass.
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            // The index is cell % 3 first, then cell / 3, so cell 5 gives nodes[2][1].
            Point center = view.nodes[cell % 3][cell / 3].getCenter();
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each event comes 50 ms after the previous one, and all share the gesture's down
            // time.
            MotionEvent event = MotionEvent.obtain(time, time + i * 50, action, center.x, center.y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        // The looper runs the view's posted work so the caller sees the result of the pattern.
        ShadowLooper.idleMainLooper();
    }
}
