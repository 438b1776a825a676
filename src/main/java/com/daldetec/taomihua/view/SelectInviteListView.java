/*
 * Callbacks for SelectInviteList: success or failure, each with state and response, and closing
 * progress.
 */
package com.daldetec.taomihua.view;

public interface SelectInviteListView {
    void OnSelectInviteListSuccCallBack(String state, String respanse);

    void OnSelectInviteListFialCallBack(String state, String respanse);

    void closeSelectInviteListProgress();
}
