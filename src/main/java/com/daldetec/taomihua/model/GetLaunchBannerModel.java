/*
 * Declares fetching launch-page data with only a sign, answered through the listener.
 */
package com.daldetec.taomihua.model;

import com.daldetec.taomihua.api.ICallBackListener;

/**
 * 获取启动页数据
 * 模型类
 */
public interface GetLaunchBannerModel {
    void getLaunchBanner(String sign, final ICallBackListener listener);
}
