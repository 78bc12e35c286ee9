/*
 * Stores strings as UTF-8 files named by their key inside the "MyCache" folder of the cache dir.
 * Each get call builds a new instance on the same folder, so instances share all entries.
 */
package com.gardara.xmyx.android.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A small key/value cache kept as one file per key in the app's cache dir ("MyCache").
 */
public class MyCache {

    private final File dir;

    private MyCache(File dir) {
        this.dir = dir;
        // The result is ignored; if the folder cannot be made, put fails with an IOException that
        // it catches.
        dir.mkdirs();
    }

    public static MyCache get(Context context) {
        return new MyCache(new File(context.getCacheDir(), "MyCache"));
    }

    /**
     * null when the key is absent or unreadable.
     */
    public String getAsString(String key) {
        File file = new File(dir, key);
        // An absent key returns null without opening a stream.
        if (!file.exists()) return null;
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Reads the whole file in 4 KB chunks before decoding, so a multi-byte character split
            // across chunks is still decoded correctly.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public void put(String key, String value) {
        // FileOutputStream truncates an existing file, so put replaces the old value rather than
        // appending.
        try (OutputStream out = new FileOutputStream(new File(dir, key))) {
            out.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            // Write failures are only printed; the caller cannot tell that the value was not
            // stored.
            e.printStackTrace();
        }
    }

    public void remove(String key) {
        // Deleting a missing key has no effect, and the boolean result is ignored.
        new File(dir, key).delete();
    }
}
