/*
 * Callbacks for AddLoginLog: success or failure with state and response, and closing progress.
 */
package com.daldetec.taomihua.view;

public interface AddLoginLogView {
    void OnAddLoginLogSuccCallBack(String state, String respanse);

    void OnAddLoginLogFialCallBack(String state, String respanse);

    void closeAddLoginLogProgress();
}
