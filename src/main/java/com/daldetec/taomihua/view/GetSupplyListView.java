/*
 * Callbacks for GetSupplyList: success or failure, each with state and response, and closing
 * progress.
 */
package com.daldetec.taomihua.view;

public interface GetSupplyListView {
    void OnGetSupplyListSuccCallBack(String state, String respanse);

    void OnGetSupplyListFialCallBack(String state, String respanse);

    void closeGetSupplyListProgress();
}
