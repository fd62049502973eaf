package com.game.puzzle.escape.saving.noah;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The help view behind UnityPlayerActivity.mFaqView: a web view that shows the page openUrl names.
 * Links open inside the view; back in the activity hides it.
 */
public class FaqWebView extends WebView {

    public FaqWebView(Context context) {
        super(context);
        setWebViewClient(new WebViewClient());
    }

    public void openUrl(String url) {
        loadUrl(url);
    }
}
