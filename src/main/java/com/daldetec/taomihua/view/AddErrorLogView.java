/*
 * Callbacks for AddErrorLog: success or failure with state and response, and closing progress.
 */
package com.daldetec.taomihua.view;

public interface AddErrorLogView {
    void OnAddErrorLogSuccCallBack(String state, String respanse);

    void OnAddErrorLogFialCallBack(String state, String respanse);

    void closeAddErrorLogProgress();
}
