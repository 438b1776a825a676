/*
 * Declares fetching the invitation-code rules for a user; the reply comes via the listener.
 */
package com.daldetec.taomihua.model;

import com.daldetec.taomihua.api.ICallBackListener;

/**
 * 接收邀请码规则内容
 */
public interface GetInvitateRuleModel {
    void getInvitateRule(String token, String uid, String sign, final ICallBackListener listener);
}
