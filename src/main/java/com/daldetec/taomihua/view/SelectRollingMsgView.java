/*
 * Callbacks for SelectRollingMsg: success or failure, each with state and response, and closing
 * progress.
 */
package com.daldetec.taomihua.view;

public interface SelectRollingMsgView {
    void OnSelectRollingMsgSuccCallBack(String state, String respanse);

    void OnSelectRollingMsgFialCallBack(String state, String respanse);

    void closeSelectRollingMsgProgress();
}
