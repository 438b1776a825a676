// Stand-in for Umeng share's ShareAction: the share service is not present, so a share opens nothing, is kept in sent, and fails.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {

    /** What was handed over to share, as "PLATFORM link", oldest first. */
    public static final List<String> sent = new ArrayList<>();

    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private UMWeb web;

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
        this.web = web;
        return this;
    }

    /** Reports onError: no share service is present to send it. */
    public void share() {
        String line = platform + " " + (web == null ? null : web.url);
        sent.add(line);
        System.out.println("share to " + line);
        if (listener != null) {
            listener.onError(platform, new UnsupportedOperationException("share service not present: " + platform));
        }
    }
}
