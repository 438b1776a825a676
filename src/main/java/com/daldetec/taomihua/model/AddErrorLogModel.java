/*
 * Declares the request that records an app error with user, device and error details, answering
 * through the listener.
 */
package com.daldetec.taomihua.model;

import com.daldetec.taomihua.api.ICallBackListener;

/**
 * 记录app的error信息的接口
 */
public interface AddErrorLogModel {
    void addErrorLog(String userId, String userRealName, String appType, String category, String ip, String errorUrl, String appIntro, String errorIntro, String sign, final ICallBackListener listener);
}
