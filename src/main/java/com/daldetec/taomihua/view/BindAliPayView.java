/*
 * Callbacks for BindAliPay: success or failure with state and response, and closing progress.
 */
package com.daldetec.taomihua.view;

public interface BindAliPayView {
    void OnBindAliPaySuccCallBack(String state, String respanse);

    void OnBindAliPayFialCallBack(String state, String respanse);

    void closeBindAliPayProgress();
}
