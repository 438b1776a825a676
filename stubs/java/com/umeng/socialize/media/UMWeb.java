// Stand-in for Umeng share's UMWeb: a link to share; it keeps the link for the share stand-in.
package com.umeng.socialize.media;

public class UMWeb {

    public final String url;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
