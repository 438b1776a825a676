/*
 * Declares fetching a user's reward information; the result is delivered through the listener.
 */
package com.daldetec.taomihua.model;

import com.daldetec.taomihua.api.ICallBackListener;

/**

 *代理获取我的奖励信息
 * 模型类

 */
public interface MyBountyModel {
    void myBounty(String token, String uid, String sign, final ICallBackListener listener);
}
