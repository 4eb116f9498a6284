/*
 * Opens a web page inside the app in a WebView. It reads the target url and the title text from
 * the launching intent's extras, which ArticleBlocksAdapter.openWebView fills.
 */
package me.dwnld;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * Shows the page at the extra "url" under a title bar holding the extra "title".
 */
public class ActivityWebView extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the findViewById calls below, which search it.
        setContentView(R.layout.activity_web_view);

        ((TextView) findViewById(R.id.tv_web_title)).setText(getIntent().getStringExtra("title"));

        WebView webView = (WebView) findViewById(R.id.wv_page);
        // JavaScript is enabled so the page's own scripts run.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links followed on the page stay in this view instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
