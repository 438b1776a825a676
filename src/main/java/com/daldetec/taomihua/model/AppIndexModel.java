package com.daldetec.taomihua.model;

import com.daldetec.taomihua.api.ICallBackListener;

/** 首页数据  **/
public interface AppIndexModel {
    /**
     * Takes type as an int, not a String.
     */
    void appIndex(int type, String sign, final ICallBackListener listener);
}
