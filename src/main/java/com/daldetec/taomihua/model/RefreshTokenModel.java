package com.daldetec.taomihua.model;

import com.daldetec.taomihua.api.ICallBackListener;

/**
 * 刷新token
 * 模型类
 */
public interface RefreshTokenModel {
    /**
     * Takes userName and passWord; the outcome goes to listener.
     */
    void refreshToken(String userName, String passWord, String sign, final ICallBackListener listener);
}
