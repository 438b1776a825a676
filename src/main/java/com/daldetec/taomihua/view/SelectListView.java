/*
 * Callbacks for SelectList: success or failure with state and response, and closing progress.
 */
package com.daldetec.taomihua.view;

public interface SelectListView {
    void OnSelectListSuccCallBack(String state, String respanse);

    void OnSelectListFialCallBack(String state, String respanse);

    void closeSelectListProgress();
}
