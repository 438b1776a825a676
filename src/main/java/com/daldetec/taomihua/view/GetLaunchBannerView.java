/*
 * Callbacks for GetLaunchBanner: success or failure, each with state and response, and closing
 * progress.
 */
package com.daldetec.taomihua.view;

public interface GetLaunchBannerView {
    void OnGetLaunchBannerSuccCallBack(String state, String respanse);

    void OnGetLaunchBannerFialCallBack(String state, String respanse);

    void closeGetLaunchBannerProgress();
}
