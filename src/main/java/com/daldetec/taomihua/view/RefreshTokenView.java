/*
 * Callbacks for RefreshToken: success or failure with state and response, and closing progress.
 */
package com.daldetec.taomihua.view;

public interface RefreshTokenView {
    void OnRefreshTokenSuccCallBack(String state, String respanse);

    void OnRefreshTokenFialCallBack(String state, String respanse);

    void closeRefreshTokenProgress();
}
