/*
 * Callbacks for SelectByUserId: success or failure, each with state and response, and closing
 * progress.
 */
package com.daldetec.taomihua.view;

public interface SelectByUserIdView {
    void OnSelectByUserIdSuccCallBack(String state, String respanse);

    void OnSelectByUserIdFialCallBack(String state, String respanse);

    void closeSelectByUserIdProgress();
}
