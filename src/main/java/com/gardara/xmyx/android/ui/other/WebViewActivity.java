/*
 * Shows one URL with its title: start() packs both into the intent, initTitle and initView read
 * them back, and onDestroy releases the WebView.
 */
package com.gardara.xmyx.android.ui.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.base.BaseActivity;

/**
 * Plain web page (user agreement, privacy policy) under the title bar.
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or the platform rejects the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initTitle() {
        // A missing title extra gives a null title.
        getCustomTitleLayout().setTitle(getIntent().getStringExtra("title"));
        setGlobalColor(Color.WHITE);
    }

    @Override
    protected void initView() {
        webView = (WebView) findViewById(R.id.web_view);
        // JavaScript runs in every loaded page.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links stay in this view instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView's native resources; the view must not be used after this call.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_web_view;
    }
}
