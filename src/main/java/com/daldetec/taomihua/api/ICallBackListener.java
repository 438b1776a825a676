/*
 * Receives each outcome that Api.createSubscriber picks from a response code.
 */
package com.daldetec.taomihua.api;

public interface ICallBackListener {
    void onSuccess(String s);
    void onFaild(String s);
    void onToLogin(String s);
    //token过期被踢出重新登录
    void onLossToken(String s);
}
