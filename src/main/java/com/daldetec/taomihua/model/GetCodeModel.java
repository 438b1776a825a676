/*
 * Declares requesting a verification code for a mobile number, answered via the listener.
 */
package com.daldetec.taomihua.model;

import com.daldetec.taomihua.api.ICallBackListener;

/**
 * 获取验证码
 */
public interface GetCodeModel {
    void getCode(String mobile, String sign, final ICallBackListener listener);
}
