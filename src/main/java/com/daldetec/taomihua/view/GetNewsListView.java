/*
 * Callbacks for GetNewsList: success or failure with state and response, and closing progress.
 */
package com.daldetec.taomihua.view;

public interface GetNewsListView {
    void OnGetNewsListSuccCallBack(String state, String respanse);

    void OnGetNewsListFialCallBack(String state, String respanse);

    void closeGetNewsListProgress();
}
