/*
 * Callbacks for MyInvite: success or failure with state and response, and closing progress.
 */
package com.daldetec.taomihua.view;

public interface MyInviteView {
    void OnMyInviteSuccCallBack(String state, String respanse);

    void OnMyInviteFialCallBack(String state, String respanse);

    void closeMyInviteProgress();
}
