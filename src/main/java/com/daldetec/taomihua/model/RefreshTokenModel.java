package com.daldetec.taomihua.model;

import com.daldetec.taomihua.api.ICallBackListener;

/**
 * 刷新token
 * 模型类
 */
public interface RefreshTokenModel {
    /**
     * Takes the current token with uid; the outcome goes to listener.
     */
    void refreshToken(String token, String uid, String sign, final ICallBackListener listener);
}
