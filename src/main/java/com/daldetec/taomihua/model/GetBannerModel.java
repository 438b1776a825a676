/*
 * Declares fetching banner data with only a sign; the reply comes through the listener.
 */
package com.daldetec.taomihua.model;

import com.daldetec.taomihua.api.ICallBackListener;

/**
 * 通过后台接口获取banner数据
 * 模型类
 */
public interface GetBannerModel {
    void getBanner(String sign, final ICallBackListener listener);
}
