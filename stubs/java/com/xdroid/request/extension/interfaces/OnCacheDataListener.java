// Stand-in for xdroid's OnCacheDataListener: receives data read from the disk cache.
package com.xdroid.request.extension.interfaces;

public interface OnCacheDataListener<T> {
    void onFinish(T data);
}
