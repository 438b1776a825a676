/*
 * Callbacks for SelectById: success or failure with state and response, and closing progress.
 */
package com.daldetec.taomihua.view;

public interface SelectByIdView {
    void OnSelectByIdSuccCallBack(String state, String respanse);

    void OnSelectByIdFialCallBack(String state, String respanse);

    void closeSelectByIdProgress();
}
