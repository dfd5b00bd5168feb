/*
 * Shows a full-screen WebView that loads the URL from the launching intent's "web_view_url" extra.
 */
package com.pridavel.game.protocol;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/** Shows the policy page whose URL comes in the "web_view_url" extra. */
public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // The caller must put the extra, because getStringExtra returns null without it.
        webView.loadUrl(getIntent().getStringExtra("web_view_url"));
    }
}
