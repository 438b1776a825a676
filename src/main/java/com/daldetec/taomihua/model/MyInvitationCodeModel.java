/*
 * Declares fetching a user's invitation-code information; the result is delivered through the
 * listener.
 */
package com.daldetec.taomihua.model;

import com.daldetec.taomihua.api.ICallBackListener;

/**
 * 代理获取我的邀请码信息
 * 模型类
 */
public interface MyInvitationCodeModel {
    void myInvitationCode(String token, String uid, String sign, final ICallBackListener listener);
}
