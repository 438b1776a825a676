package com.daldetec.taomihua.activity;

/**
 * 网页：extra "url" 为地址，"title" 为可选标题
 */
public class WebViewActivity2 extends AgentWebActivity {

    @Override
    protected String getUrlKey() {
        return "url";
    }
}
