/*
 * Stand-in for the io.paperdb library (Paper), which is not served from a package registry.
 * Only the members the app calls: init(Context) and book(). Values live on disk, one file per key
 * under the app's files dir, so they survive a restart (see Book).
 */
package io.paperdb;

import android.content.Context;

import java.io.File;

public class Paper {
    private static final String DB_NAME = "io.paperdb";
    private static Context sContext;
    private static Book sBook;

    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
        sBook = null;
    }

    /** The default book, stored in files/io.paperdb. */
    public static synchronized Book book() {
        if (sContext == null) {
            throw new IllegalStateException("Paper.init is not called");
        }
        if (sBook == null) {
            sBook = new Book(new File(sContext.getFilesDir(), DB_NAME));
        }
        return sBook;
    }
}
