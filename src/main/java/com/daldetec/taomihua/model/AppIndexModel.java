package com.daldetec.taomihua.model;

import com.daldetec.taomihua.api.ICallBackListener;

/** 首页数据  **/
public interface AppIndexModel {
    /**
     * Takes uid as an int, unlike the String uid most models take.
     */
    void appIndex(int uid, String sign, final ICallBackListener listener);
}
