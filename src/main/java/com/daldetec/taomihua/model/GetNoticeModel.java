/*
 * Declares fetching the home-page notice with only a sign, answered via the listener.
 */
package com.daldetec.taomihua.model;

import com.daldetec.taomihua.api.ICallBackListener;

/**
 * 首页公告
 * 模型类
 */
public interface GetNoticeModel {
    void getNotice(String sign, final ICallBackListener listener);
}
