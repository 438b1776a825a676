// Stand-in for xdroid's DiskCacheManager: serialized objects in files under the app's cache dir.
package com.xdroid.request.extension.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xdroid.request.extension.interfaces.OnCacheDataListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

public class DiskCacheManager<V> {

    private final File mDir;

    public DiskCacheManager(Context context) {
        mDir = new File(context.getCacheDir(), "xdroid");
    }

    /** The value stored under key, or null when there is none. */
    @SuppressWarnings("unchecked")
    public V getDataFromDiskCache(String key) {
        File file = new File(mDir, Integer.toHexString(key.hashCode()));
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (V) in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    /** Reads on a worker thread and hands the value to the listener on the main thread. */
    public void getDataFromDiskCacheAsync(final String key, final OnCacheDataListener<V> listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final V data = getDataFromDiskCache(key);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinish(data);
                    }
                });
            }
        }).start();
    }
}
