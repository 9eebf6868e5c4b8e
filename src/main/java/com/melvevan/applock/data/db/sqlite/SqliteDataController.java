/*
 * Opens a prebuilt SQLite database that ships as an asset, instead of creating a schema.
 * isCreatedDatabase copies the asset into place the first time. openDatabase then opens one
 * read-write connection, kept in a static field that this class and its subclasses share.
 * closeDatabase does nothing, so the connection stays open across calls until realCloseDatabase.
 * The file checks and the copy use DB_PATH, built from a package-name constant. openDatabase
 * locates the file through context.getDatabasePath instead.
 */
package com.melvevan.applock.data.db.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melvevan.applock.utils.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import timber.log.Timber;

public class SqliteDataController extends SQLiteOpenHelper {

    public static String DB_NAME = "list_app_db.sqlite";
    /**
     * A template: the constructor replaces %s with Constants.DEFAULT_PACKAGE_NAME.
     */
    public static String DB_PATH = "//data//data//%s//databases//";

    /**
     * Static, so every helper instance, subclasses included, reads and writes the same connection.
     */
    public static SQLiteDatabase mDatabase;
    public static SqliteDataController instance;
    public Context context;
    public final String TAG = getClass().getSimpleName();

    public SqliteDataController(Context context) {
        super(context, DB_NAME, null, 1);

        // DB_PATH is static. After the first format the string no longer holds %s, so later
        // constructors leave it unchanged.
        DB_PATH = String.format(DB_PATH, Constants.DEFAULT_PACKAGE_NAME);

        this.context = context;
    }

    /**
     * Check if database already exit
     *
     * @return boolean
     */
    private boolean checkExistDataBase() {
        boolean existdb;
        try {
            String mPathDatabase = DB_PATH + DB_NAME;
            File dbFile = new File(mPathDatabase);
            // Any exception while building or checking the path counts as "not present".
            existdb = dbFile.exists();
        } catch (Exception e) {
            return false;
        }
        return existdb;
    }

    /**
     * Copy the database bundled in assets to the databases folder
     *
     * @throws IOException
     */
    private void copyDatabaseFromAsset() throws IOException {
        InputStream mInput = context.getAssets().open(DB_NAME);
        String mOutFileName = DB_PATH + DB_NAME;

        OutputStream mOutput = new FileOutputStream(mOutFileName);
        // Copies in 1 KB chunks; read returns -1 at end of stream, which ends the loop.
        byte[] mBuffer = new byte[1024];
        int mLength;
        while ((mLength = mInput.read(mBuffer)) > 0) {
            mOutput.write(mBuffer, 0, mLength);
        }

        mOutput.flush();
        mOutput.close();
        mInput.close();
    }

    public static SqliteDataController getInstance(Context context) {
        if (instance == null) {
            instance = new SqliteDataController(context.getApplicationContext());
        }
        return instance;
    }

    public int getIntByColumn(Cursor cursor, String column) {
        // Returns 0 when the column is missing or the read throws, so a 0 cannot be told apart
        // from a stored zero.
        int value = 0;
        try {
            int columnIndex = cursor.getColumnIndex(column);
            value = cursor.getInt(columnIndex);
        } catch (Exception e) {
            Timber.d("getInt Error: " + column + "|" + e.getMessage());
        }
        return value;
    }

    public String getStringByColumn(Cursor cursor, String column) {
        // No catch here: a missing column gives index -1, and getString then throws to the caller.
        int columnIndex = cursor.getColumnIndex(column);
        return cursor.getString(columnIndex);
    }

    public int deleteData_From_Table(String tableName) {
        int deleteStatus = 0;
        try {
            openDatabase();
            mDatabase.beginTransaction();
            // Deletes every row. The count is always at least 0 when no exception is thrown, so
            // the transaction is marked successful on that path. On failure the method returns 0.
            deleteStatus = mDatabase.delete(tableName, null, null);
            if (deleteStatus >= 0) {
                mDatabase.setTransactionSuccessful();
            }
        } catch (Exception e) {
            closeDatabase();
        } finally {
            // Ends only a transaction this call began, once.
            if (mDatabase != null && mDatabase.isOpen() && mDatabase.inTransaction()) {
                mDatabase.endTransaction();
            }
            closeDatabase();
        }

        return deleteStatus;
    }

    /**
     * The schema comes from the copied asset file, so nothing is created or migrated here; the
     * version stays 1.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * delete the application database
     *
     */
    public boolean deleteDatabase() {
        // Returns false when the file is absent or the delete fails.
        File dbFile = new File(DB_PATH + DB_NAME);
        if (dbFile.exists()) {
            return dbFile.delete();
        }
        return false;
    }

    /**
     * Null until openDatabase has run at least once.
     */
    public SQLiteDatabase getDatabase() {
        if (mDatabase == null) {
            Timber.d("SqliteDataController getDatabase failed, mDatabase is null");
        }

        return mDatabase;
    }

    /**
     * Create the database from assets if it does not exist yet.
     * Returns false only after a successful copy.
     */
    public boolean isCreatedDatabase() {
        boolean dbExist = checkExistDataBase();

        // Database exsit
        if (dbExist) {
            return true;
        } else {
            // if not exsit read() method will create record null create data
            this.getReadableDatabase();

            try {
                // The copy writes to DB_PATH + DB_NAME and overwrites whatever file is there.
                copyDatabaseFromAsset();
                return false;
            } catch (Exception e) {
                Timber.d("isCreatedDatabase %s", "Error copying mDatabase: ");
                // A failed copy also returns true, the same result as an existing file.
                return true;
            }
        }
    }

    /**
     * Synchronized so that concurrent callers do not each open a connection. A connection that is
     * still open is reused.
     */
    public synchronized void openDatabase() {
        String myPath = context.getDatabasePath(DB_NAME).getPath();
        if (mDatabase != null && mDatabase.isOpen()) {
            Timber.d("openDatabase : db is already opened");
            return;
        }
        mDatabase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE,
                new DatabaseErrorHandler() {
                    @Override
                    public void onCorruption(SQLiteDatabase dbObj) {
                        Timber.d("openDatabase error onCorruption");
                    }
                });
        Timber.d("openDatabase ");
    }

    /**
     * Intentionally empty: every close call after a query or write leaves the shared connection
     * open for the next caller.
     */
    public void closeDatabase() {
    }

    /**
     * The only real close. The field keeps the closed object, and openDatabase's isOpen check
     * reopens it on the next call.
     */
    public void realCloseDatabase() {
        if (mDatabase != null) {
            mDatabase.close();
        }
    }
}
