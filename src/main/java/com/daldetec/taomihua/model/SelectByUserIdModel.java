package com.daldetec.taomihua.model;

import com.daldetec.taomihua.api.ICallBackListener;

/**
 * 根据用户id获取用户的信息
 */
public interface SelectByUserIdModel {
    /**
     * Takes uid besides token and sign.
     */
    void selectByUserId(String token, String uid, String sign, final ICallBackListener listener);
}
