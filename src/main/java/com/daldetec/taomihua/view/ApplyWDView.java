/*
 * Callbacks for ApplyWD: success or failure with state and response, and closing progress.
 */
package com.daldetec.taomihua.view;

public interface ApplyWDView {
    void OnApplyWDSuccCallBack(String state, String respanse);

    void OnApplyWDFialCallBack(String state, String respanse);

    void closeApplyWDProgress();
}
