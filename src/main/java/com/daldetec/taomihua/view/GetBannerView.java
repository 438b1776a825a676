/*
 * Callbacks for GetBanner: success or failure with state and response, and closing progress.
 */
package com.daldetec.taomihua.view;

public interface GetBannerView {
    void OnGetBannerSuccCallBack(String state, String respanse);

    void OnGetBannerFialCallBack(String state, String respanse);

    void closeGetBannerProgress();
}
