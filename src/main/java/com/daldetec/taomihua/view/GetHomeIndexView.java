/*
 * Callbacks for GetHomeIndex: success or failure with state and response, and closing progress.
 */
package com.daldetec.taomihua.view;

public interface GetHomeIndexView {
    void OnGetHomeIndexSuccCallBack(String state, String respanse);

    void OnGetHomeIndexFialCallBack(String state, String respanse);

    void closeGetHomeIndexProgress();
}
