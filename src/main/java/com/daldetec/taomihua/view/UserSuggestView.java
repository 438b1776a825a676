/*
 * Callbacks for UserSuggest: success or failure with state and response, and closing progress.
 */
package com.daldetec.taomihua.view;

public interface UserSuggestView {
    void OnUserSuggestSuccCallBack(String state, String respanse);

    void OnUserSuggestFialCallBack(String state, String respanse);

    void closeUserSuggestProgress();
}
