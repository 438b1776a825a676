/*
 * Callbacks for SelectListAll: success or failure, each with state and response, and closing
 * progress.
 */
package com.daldetec.taomihua.view;

public interface SelectListAllView {
    void OnSelectListAllSuccCallBack(String state, String respanse);

    void OnSelectListAllFialCallBack(String state, String respanse);

    void closeSelectListAllProgress();
}
