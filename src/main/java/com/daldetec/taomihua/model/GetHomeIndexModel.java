package com.daldetec.taomihua.model;

import com.daldetec.taomihua.api.ICallBackListener;

/**
 * 获取首页列表数据
 * 模型类
 */
public interface GetHomeIndexModel {
    /**
     * type is an int here, as in AppIndexModel, not a String.
     */
    void getHomeIndex(int type, String sign, final ICallBackListener listener);
}
