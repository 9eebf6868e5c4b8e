/*
 * Stand-in for io.paperdb.Book (Paper library, not served): a key-value store on disk, one file
 * per key in the book's folder, each value serialised with Kryo. Reads of a missing key give
 * null or the default; writing null removes the key. Calls are synchronized.
 */
package io.paperdb;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import org.objenesis.strategy.StdInstantiatorStrategy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Book {
    private final File dir;
    private final Kryo kryo = new Kryo();

    Book(File dir) {
        this.dir = dir;
        kryo.setRegistrationRequired(false);
        kryo.setInstantiatorStrategy(new Kryo.DefaultInstantiatorStrategy(new StdInstantiatorStrategy()));
    }

    public <T> T read(String key) {
        return read(key, null);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T read(String key, T defaultValue) {
        File file = file(key);
        if (!file.exists()) {
            return defaultValue;
        }
        try (Input input = new Input(new FileInputStream(file))) {
            return (T) kryo.readClassAndObject(input);
        } catch (IOException e) {
            throw new RuntimeException("Can't read " + file, e);
        }
    }

    public synchronized <T> Book write(String key, T value) {
        if (value == null) {
            delete(key);
            return this;
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new RuntimeException("Can't create " + dir);
        }
        File file = file(key);
        File tmp = new File(dir, file.getName() + ".tmp");
        try (Output output = new Output(new FileOutputStream(tmp))) {
            kryo.writeClassAndObject(output, value);
        } catch (IOException e) {
            throw new RuntimeException("Can't write " + tmp, e);
        }
        // The rename replaces the old value in one step, so a crash never leaves half a value.
        if (!tmp.renameTo(file)) {
            throw new RuntimeException("Can't write " + file);
        }
        return this;
    }

    public synchronized void delete(String key) {
        file(key).delete();
    }

    private File file(String key) {
        try {
            return new File(dir, URLEncoder.encode(key, "UTF-8") + ".pt");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
