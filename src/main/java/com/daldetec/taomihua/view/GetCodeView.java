/*
 * Callbacks for GetCode: success or failure with state and response, and closing progress.
 */
package com.daldetec.taomihua.view;

public interface GetCodeView {
    void OnGetCodeSuccCallBack(String state, String respanse);

    void OnGetCodeFialCallBack(String state, String respanse);

    void closeGetCodeProgress();
}
