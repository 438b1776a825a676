/*
 * Callbacks for MyInvitationCode: success or failure, each with state and response, and closing
 * progress.
 */
package com.daldetec.taomihua.view;

public interface MyInvitationCodeView {
    void OnMyInvitationCodeSuccCallBack(String state, String respanse);

    void OnMyInvitationCodeFialCallBack(String state, String respanse);

    void closeMyInvitationCodeProgress();
}
