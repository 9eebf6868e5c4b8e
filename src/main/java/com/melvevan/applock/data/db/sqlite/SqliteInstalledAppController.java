/*
 * Reads and writes the installed_apps table of the shared prebuilt database and maps each row to
 * an AppEntity and back. getInstalledApps loads the whole table. saveCacheApps replaces the whole
 * table with a given list. Both go through the parent's openDatabase and getDatabase, on the
 * connection that closeDatabase leaves open.
 */
package com.melvevan.applock.data.db.sqlite;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.melvevan.applock.data.model.AppEntity;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class SqliteInstalledAppController extends SqliteDataController {

    /**
     * Separate from the parent's static instance field, which this one hides, so both singletons
     * can exist at once.
     */
    @SuppressLint("StaticFieldLeak")
    public static SqliteInstalledAppController instance;

    public static final int MAX_SAVE_CACHE_APP = 100;
    public static final String TABLE_NAME = "installed_apps";
    /**
     * Column names. The mapping methods below use name, appId, description, isSystemApp and
     * priority. id, isPhoneApp and uri are never written by getContentValues.
     */
    public final String id = "id";
    public final String name = "name";
    public final String appId = "appId";
    public final String description = "description";
    public final String isSystemApp = "isSystemApp";  // USER_ADD_APP = 0, SENSITIVE_APP = 1; SYSTEM_APP = 2;
    public final String priority = "priority";
    public final String isPhoneApp = "isPhoneApp";
    public final String uri = "uri";

    public SqliteInstalledAppController(Context context) {
        super(context);
    }

    public static SqliteInstalledAppController getInstance(Context context) {
        if (instance == null) {
            instance = new SqliteInstalledAppController(context.getApplicationContext());
        }

        return instance;
    }

    /**
     * Writes five columns. Icon, lock and visibility flags and the group are not stored, so they
     * come back at their defaults after a reload.
     */
    public ContentValues getContentValues(AppEntity item) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(name, item.getName());
        initialValues.put(appId, item.getPackageName());
        initialValues.put(description, item.getDescription());
        initialValues.put(isSystemApp, item.getAppType());
        initialValues.put(priority, item.getPriority());

        return initialValues;
    }

    // create AppEntity object from cursor
    public AppEntity getFromCursor(Cursor cursor) {
        // Reverses getContentValues. A missing int column reads as 0, while a missing string
        // column throws, which getInstalledApps catches.
        AppEntity item = new AppEntity();
        item.setName(getStringByColumn(cursor, name));
        item.setPackageName(getStringByColumn(cursor, appId));
        item.setDescription(getStringByColumn(cursor, description));
        item.setAppType(getIntByColumn(cursor, isSystemApp));
        item.setPriority(getIntByColumn(cursor, priority));

        return item;
    }

    /**
     * Any error is logged and the rows read so far are returned, so the result can be partial or
     * empty but is never null.
     */
    public List<AppEntity> getInstalledApps() {
        long start = System.currentTimeMillis();
        List<AppEntity> listItem = new ArrayList<>();
        Cursor cursor = null;
        try {
            openDatabase();
            cursor = getDatabase().rawQuery(
                    "SELECT * FROM " + TABLE_NAME, null);
            AppEntity item;
            // On an empty table the cursor is already past the last row after moveToFirst, so the
            // loop does not run.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                item = getFromCursor(cursor);
                listItem.add(item);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            Timber.d("getListOperation ERROR: %s", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // A no-op from the parent, so the shared connection stays open for the next query.
            closeDatabase();
        }

        long delay = System.currentTimeMillis() - start;
        Timber.d("getInstalledApps delay: " + listItem.size() + "|" + delay);

        return listItem;
    }

    /**
     * Synchronized on the singleton so that two saves do not interleave. The delete and inserts
     * run without a transaction, so an error partway leaves only the rows written before it.
     * Errors are logged, not thrown.
     */
    public synchronized void saveCacheApps(List<AppEntity> apps) {
        try {
            openDatabase();


            try {
                // Replace the cached apps with the given list
                getDatabase().delete(TABLE_NAME, null, null);

                for (int j = 0; j < apps.size(); j++) {
                    ContentValues initialValues = getContentValues(apps.get(j));
                    getDatabase().insert(TABLE_NAME, null, initialValues);
                }

            } catch (Exception e) {
                Timber.d("saveCacheApps error: %s", e.getMessage());
            }
        } finally {
            closeDatabase();
        }
    }
}
