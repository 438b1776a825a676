/*
 * Callbacks for GetVersion: success or failure with state and response, and closing progress.
 */
package com.daldetec.taomihua.view;

public interface GetVersionView {
    void OnGetVersionSuccCallBack(String state, String respanse);

    void OnGetVersionFialCallBack(String state, String respanse);

    void closeGetVersionProgress();
}
