package com.ixdabex.yooyu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import core.app.main.common.BaseActivity;

import com.ixdabex.yooyu.R;

/**
 * Shows a web page; back goes back in the page history, then closes.
 */
public final class BrowserActivity extends BaseActivity {
    private WebView webView;

    public static void start(Context context, String url) {
        context.startActivity(new Intent(context, BrowserActivity.class).putExtra("url", url));
    }

    @Override
    public int getLayoutId() {
        return R.layout.browser_activity;
    }

    @Override
    public void initViews() {
        webView = findViewById(R.id.wv_browser_view);
        // Links open in this page, not in another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
