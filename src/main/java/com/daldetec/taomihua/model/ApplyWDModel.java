/*
 * Declares a signed withdrawal request for a user; the outcome goes to the listener.
 */
package com.daldetec.taomihua.model;

import com.daldetec.taomihua.api.ICallBackListener;

/**
 * 申请提现的接口
 */
public interface ApplyWDModel {

    void applyWD(String token, String uid, String sign, ICallBackListener listener);

}
