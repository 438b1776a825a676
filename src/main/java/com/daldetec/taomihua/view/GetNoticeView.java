/*
 * Callbacks for GetNotice: success or failure with state and response, and closing progress.
 */
package com.daldetec.taomihua.view;

public interface GetNoticeView {
    void OnGetNoticeSuccCallBack(String state, String respanse);

    void OnGetNoticeFialCallBack(String state, String respanse);

    void closeGetNoticeProgress();
}
