/*
 * Declares logging a signed-in user's version and device info; the reply comes through the
 * listener.
 */
package com.daldetec.taomihua.model;

import com.daldetec.taomihua.api.ICallBackListener;

/**
 * 记录登录成功后的用户操作行为
 */
public interface AddLoginLogModel {
    void addLoginLog(String token,String uid, String version, String deviceInfo, String sign, final ICallBackListener listener);
}
