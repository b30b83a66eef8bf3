/* Stand-in for Paper (io.paperdb), which no registry serves: the book the app reads and writes.
 * Each value is stored with Java serialization in <files>/io.paperdb/<key>.pt, so it must be
 * Serializable (sets, maps, lists and the app's Serializable models are). */
package io.paperdb;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One file per key. Reads always come from the file, so a value written before the Application
 * was re-created is read back. Methods are synchronized, so the app's worker thread and the main
 * thread never see a half-written file (writes also go to a temp file that is renamed).
 */
public class Book {

    private final File dir;

    Book(File dir) {
        this.dir = dir;
    }

    /** The stored value, or null when the key was never written. */
    public <T> T read(String key) {
        return read(key, null);
    }

    /** The stored value, or defaultValue when the key was never written (or was deleted). */
    @SuppressWarnings("unchecked")
    public synchronized <T> T read(String key, T defaultValue) {
        File file = fileOf(key);
        if (!file.exists()) {
            return defaultValue;
        }
        try (ObjectInputStream in = new LoaderObjectInputStream(
                new BufferedInputStream(new FileInputStream(file)))) {
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new PaperDbException("Can't read key " + key + " from " + file, e);
        }
    }

    /** Stores value under key, replacing any earlier value. */
    public synchronized <T> Book write(String key, T value) {
        if (value == null) {
            throw new PaperDbException("Can't write a null value (key " + key + ")");
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new PaperDbException("Can't create " + dir);
        }
        File file = fileOf(key);
        File tmp = new File(dir, key + ".pt.tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(
                new BufferedOutputStream(new FileOutputStream(tmp)))) {
            // Paper's Kryo also stores a List without a no-arg constructor (e.g. subList) and
            // reads it back as an ArrayList; Java serialization needs the copy made here.
            out.writeObject(value instanceof List && !(value instanceof Serializable)
                    ? new ArrayList<>((List<?>) value) : value);
        } catch (IOException e) {
            tmp.delete();
            throw new PaperDbException("Can't write key " + key + " (" + value.getClass().getName()
                    + " must be Serializable)", e);
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
            throw new PaperDbException("Can't replace " + file);
        }
        return this;
    }

    public synchronized void delete(String key) {
        fileOf(key).delete();
    }

    private File fileOf(String key) {
        return new File(dir, key + ".pt");
    }

    /** Resolves stored classes with the loader that loaded the app's classes. */
    private static final class LoaderObjectInputStream extends ObjectInputStream {
        LoaderObjectInputStream(InputStream in) throws IOException {
            super(in);
        }

        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            try {
                return Class.forName(desc.getName(), false, Book.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                return super.resolveClass(desc);
            }
        }
    }
}
