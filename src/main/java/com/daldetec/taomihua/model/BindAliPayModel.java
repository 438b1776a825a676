/*
 * Declares binding an Alipay account and name to a user, reporting back through the listener.
 */
package com.daldetec.taomihua.model;

import com.daldetec.taomihua.api.ICallBackListener;

/**
 * 代理用户绑定支付宝账号
 */

public interface BindAliPayModel {
    void bindAliPay(String token, String alipayAccount, String alipayName, String uid, String sign, ICallBackListener listener);
}
