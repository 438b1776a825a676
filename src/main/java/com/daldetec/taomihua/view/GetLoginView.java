/*
 * Callbacks for GetLogin: success or failure with state and response, and closing progress.
 */
package com.daldetec.taomihua.view;

public interface GetLoginView {
    void OnGetLoginSuccCallBack(String state, String respanse);

    void OnGetLoginFialCallBack(String state, String respanse);

    void closeGetLoginProgress();
}
