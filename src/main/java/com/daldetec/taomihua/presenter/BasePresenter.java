/*
 * Holds a view reference and an RxJava CompositeSubscription whose lifetime runs from attach to
 * dettach.
 */
package com.daldetec.taomihua.presenter;

import rx.subscriptions.CompositeSubscription;

public abstract class BasePresenter<T> {
    public T mView;
    public CompositeSubscription mCompositeSubscription;

    public void attach(T view) {
        mView=view;
        mCompositeSubscription = new CompositeSubscription();
    }

    public void dettach() {
        mView=null;
        // Requires a prior attach; once the subscription is nulled, a second dettach throws
        // NullPointerException.
        mCompositeSubscription.unsubscribe();
        mCompositeSubscription = null;
    }

    public  boolean isViewAttached() {
        return mView != null;
    }

    public T getMvpView() {
        return mView;
    }
}
