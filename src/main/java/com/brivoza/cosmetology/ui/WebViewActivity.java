/*
 * Builds the screen in a fixed order: it inflates mywebview, injects the annotated WebView, sets
 * the shared title bar (its back control finishes the activity), turns on JavaScript and then
 * loads the launching intent's data string.
 */
package com.brivoza.cosmetology.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivoza.cosmetology.ui.util.TitleUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * Shows the page at the intent's data URL.
 */
public class WebViewActivity extends Activity {
    @ViewInject(R.id.web_view)
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mywebview);
        // This has to come after setContentView, because injection looks up R.id.web_view in the
        // content that was just set; called any earlier, webView would stay null.
        ViewUtils.inject(this);
        TitleUtil.initTitle(this, "物流信息", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient, the links the page follows load inside this WebView instead
        // of going to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getDataString());
    }
}
