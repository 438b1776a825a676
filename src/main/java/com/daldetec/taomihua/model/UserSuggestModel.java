/*
 * Declares submitting a user's feedback text, with token and uid, answered through the listener.
 */
package com.daldetec.taomihua.model;

import com.daldetec.taomihua.api.ICallBackListener;

/**
 * 用户意见
 */
public interface UserSuggestModel {
    void userSuggest(String token, String uid, String content, String sign, final ICallBackListener listener);
}
