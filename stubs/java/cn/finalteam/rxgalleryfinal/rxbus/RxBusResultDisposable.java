// Stand-in for RxGalleryFinal's RxBusResultDisposable: receives the picker's result event.
package cn.finalteam.rxgalleryfinal.rxbus;

import android.util.Log;

public abstract class RxBusResultDisposable<T> {

    protected abstract void onEvent(T t) throws Exception;

    /** Hands an event to onEvent; what it throws is logged. */
    public final void post(T t) {
        try {
            onEvent(t);
        } catch (Exception e) {
            Log.e("RxBusResultDisposable", "onEvent failed", e);
        }
    }
}
