// Stand-in for Umeng share's ShareAction: the share service is not present, so a share opens nothing and fails.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    /** Reports onError: no share service is present to send it. */
    public void share() {
        if (listener != null) {
            listener.onError(platform, new UnsupportedOperationException("share service not present: " + platform));
        }
    }
}
