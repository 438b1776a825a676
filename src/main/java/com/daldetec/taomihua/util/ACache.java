/*
 * Stores each value as a Java-serialized file in one cache directory, with the file named after
 * the key's hash. Instances are shared through a static map keyed by directory. Reads, writes and
 * removals are synchronized on the instance. Every failure is printed and swallowed, so callers
 * only ever see null or false.
 */
package com.daldetec.taomihua.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

/**
 * 简单的磁盘缓存：每个key一个文件，保存序列化后的对象
 */
public class ACache {
    /**
     * Keyed by absolute directory path; get always builds the same path under the app cache, so
     * this holds at most one entry.
     */
    private static HashMap<String, ACache> mInstanceMap = new HashMap<>();
    private File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
        mCacheDir.mkdirs();
    }

    public static synchronized ACache get(Context ctx) {
        File dir = new File(ctx.getApplicationContext().getCacheDir(), "ACache");
        ACache cache = mInstanceMap.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            mInstanceMap.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    private File newFile(String key) {
        // Two keys with equal hashCode map to the same file, so writing one replaces the other.
        return new File(mCacheDir, String.valueOf(key.hashCode()));
    }

    public synchronized void put(String key, Serializable value) {
        // The directory is made again on each write in case it was deleted after construction.
        mCacheDir.mkdirs();
        try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(newFile(key)))) {
            oos.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized Object getAsObject(String key) {
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file))) {
            return ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        // Returns false when no file exists for the key.
        return newFile(key).delete();
    }
}
