/* Stand-in for Paper (io.paperdb), which no registry serves: a key-value store of Java objects
 * in the app's files dir. Written from the app's calls (init, book, Book.read/write/delete). */
package io.paperdb;

import android.content.Context;

import java.io.File;

/**
 * Entry point: init(Context) once per process (MyApplication.onCreate), then book() for the
 * default book, kept as one file per key under files/io.paperdb/.
 */
public class Paper {

    private static File sDir;
    private static Book sBook;

    public static synchronized void init(Context context) {
        File dir = new File(context.getFilesDir(), "io.paperdb");
        if (sBook == null || !dir.equals(sDir)) {
            sDir = dir;
            sBook = new Book(dir);
        }
    }

    public static synchronized Book book() {
        if (sBook == null) {
            throw new PaperDbException("Paper.init(context) must be called before Paper.book()");
        }
        return sBook;
    }
}
