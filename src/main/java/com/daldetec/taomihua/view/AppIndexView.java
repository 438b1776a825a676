/*
 * Callbacks for AppIndex: success or failure with state and response, and closing progress.
 */
package com.daldetec.taomihua.view;

public interface AppIndexView {
    void OnAppIndexSuccCallBack(String state, String respanse);

    void OnAppIndexFialCallBack(String state, String respanse);

    void closeAppIndexProgress();
}
