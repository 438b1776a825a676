/*
 * Callbacks for AddNewsRead: success or failure with state and response, and closing progress.
 */
package com.daldetec.taomihua.view;

public interface AddNewsReadView {
    void OnAddNewsReadSuccCallBack(String state, String respanse);

    void OnAddNewsReadFialCallBack(String state, String respanse);

    void closeAddNewsReadProgress();
}
