/*
 * Callbacks for SelectMainAlert: success or failure, each with state and response, and closing
 * progress.
 */
package com.daldetec.taomihua.view;

public interface SelectMainAlertView {
    void OnSelectMainAlertSuccCallBack(String state, String respanse);

    void OnSelectMainAlertFialCallBack(String state, String respanse);

    void closeSelectMainAlertProgress();
}
