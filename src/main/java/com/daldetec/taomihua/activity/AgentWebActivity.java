/*
 * Hosts a WebView that loads an address taken from a string extra, with a title bar above it.
 * getUrlKey supplies the extra's name, so a subclass can read a different key without touching
 * onCreate. A "title" extra fixes the bar text. Without one, the page's own title fills the bar as
 * it arrives. The back key first walks the WebView history and leaves the activity only when there
 * is none. The WebView is destroyed with the activity.
 */
package com.daldetec.taomihua.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.daldetec.taomihua.R;

/**
 * 网页：extra "linkUrl" 为地址，"title" 为可选标题（没有时用网页标题）
 */
public class AgentWebActivity extends BaseActivity implements View.OnClickListener {
    private WebView webview;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agentweb);
        tv_title = findViewById(R.id.tv_title);
        webview = findViewById(R.id.webview);
        findViewById(R.id.rl_back).setOnClickListener(this);

        final String title = getIntent().getStringExtra("title");
        // With no "title" extra this sets null, so the bar stays empty until onReceivedTitle
        // supplies the page title.
        tv_title.setText(title);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link clicks loading inside this WebView instead of handing
        // them to an outside browser.
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // The test is for null only, so an empty "title" extra still blocks page titles
                // and leaves the bar blank.
                if (title == null) {
                    tv_title.setText(pageTitle);
                }
            }
        });
        String url = getIntent().getStringExtra(getUrlKey());
        // A missing extra leaves the WebView blank rather than loading anything.
        if (url != null) {
            webview.loadUrl(url);
        }
    }

    /**
     * 地址所在的extra名
     */
    protected String getUrlKey() {
        return "linkUrl";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is released before super.onDestroy so it does not outlive the activity that
        // holds it.
        webview.destroy();
        super.onDestroy();
    }
}
