/*
 * Declares fetching a user's invitation information; the result comes back through the listener.
 */
package com.daldetec.taomihua.model;

import com.daldetec.taomihua.api.ICallBackListener;

/**
 * 接收我的邀请信息
 */
public interface MyInviteModel {
    void myInvite(String token, String uid, String sign, final ICallBackListener listener);
}
