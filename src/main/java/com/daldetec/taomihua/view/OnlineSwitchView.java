/*
 * Callbacks for OnlineSwitch: success or failure with state and response, and closing progress.
 */
package com.daldetec.taomihua.view;

public interface OnlineSwitchView {
    void OnOnlineSwitchSuccCallBack(String state, String respanse);

    void OnOnlineSwitchFialCallBack(String state, String respanse);

    void closeOnlineSwitchProgress();
}
