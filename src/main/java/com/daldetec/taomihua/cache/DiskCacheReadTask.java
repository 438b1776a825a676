/*
 * Reads cached data through one shared disk cache manager: the saved cookie synchronously, and
 * user details asynchronously through a listener. Both reads go through getDiskCacheManager, which
 * builds the manager on first use.
 */
package com.daldetec.taomihua.cache;

import android.content.Context;

import com.xdroid.request.extension.cache.DiskCacheManager;
import com.xdroid.request.extension.interfaces.OnCacheDataListener;

import java.util.HashMap;

public class DiskCacheReadTask {

    private DiskCacheManager<HashMap<String, Object>> mDiskCacheManager;

    private DiskCacheReadTask() {

    }

    public static DiskCacheReadTask getInstance() {

        return DiskCacheReadTaskHolder.INSTANCE;
    }

    /**
     * 静态内部类方式的单例持有者
     */
    private static class DiskCacheReadTaskHolder {
        public static final DiskCacheReadTask INSTANCE = new DiskCacheReadTask();
    }

    /**
     * Creates the manager with the context of the first call and reuses it afterwards, so contexts
     * passed on later calls are not used.
     */
    private DiskCacheManager getDiskCacheManager(Context context) {
        if (null == mDiskCacheManager) {
            mDiskCacheManager = new DiskCacheManager<HashMap<String, Object>>(context);
        }
        return mDiskCacheManager;
    }

    /**
     * 读取缓存的cookie
     */
    public String readCookie(Context context) {
        // Returns null when no entry exists under COOKIE; otherwise the cookie is the value stored
        // under COOKIE_MAP_KEY inside that map.
        HashMap<String, Object> cacheCookieValue = (HashMap<String, Object>) getDiskCacheManager(context).getDataFromDiskCache(CacheKey.COOKIE);
        return cacheCookieValue==null ? null : (String)cacheCookieValue.get(CacheKey.COOKIE_MAP_KEY);
    }


    /**
     * 通过异步的方式读取用户信息
     */
    public void readUserInfo(Context context, String key, OnCacheDataListener<HashMap<String, Object>> onCacheDataListener) {

        // Nothing is returned here; the data, if any, reaches the caller through
        // onCacheDataListener.
        getDiskCacheManager(context).getDataFromDiskCacheAsync(key, onCacheDataListener);
    }

}
