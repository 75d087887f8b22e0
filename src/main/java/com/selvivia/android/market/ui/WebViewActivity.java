/*
 * Shows a web page inside the app. start puts the address in the "urlStr" extra and slides the
 * screen in, onCreate wires up the WebView and loads that address, and the header's left button or
 * the back key closes it. While loading, the page is hidden behind the base class's loading state
 * until a page starts, finishes or reaches full progress, and page titles are copied into the
 * header.
 */
package com.selvivia.android.market.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvivia.android.market.R;
import com.selvivia.android.market.ui.base.BaseLoadingActivity;
import com.selvivia.android.market.util.ActivityTransition;

public class WebViewActivity extends BaseLoadingActivity implements View.OnClickListener {


    private WebView webView;


    /**
     * Left empty, so the base class's reload request does nothing on this screen.
     */
    @Override
    public void reloadContent() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnabled(true);
        // This must run before loadPageUrl, because it assigns webView, which that method
        // dereferences straight away.
        initWebView();
        loadPageUrl();

    }


    /**
     * Reads the address stored by start. Without that extra the value is null.
     */
    void loadPageUrl() {
        String url = getIntent().getStringExtra("urlStr");
        webView.loadUrl(url);
    }


    /**
     * JavaScript and built-in zoom are enabled. The header's left button is routed to onClick so
     * it closes the screen.
     */
    private void initWebView() {
        showLoadingState();
        webView = (WebView) findViewById(R.id.web_content);
        webView.setDownloadListener(new WebDownloadListener(this));
        webView.setWebViewClient(new WebPageListener());
        webView.setWebChromeClient(new WebChromeListener());
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webView.getSettings().setJavaScriptEnabled(true);
        helper.setLeftClickListener(this);
    }

    class WebPageListener extends WebViewClient {


        /**
         * Returning true after loading the address here keeps followed links in this WebView
         * instead of handing them to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            showContent();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The loading state from initWebView is hidden as soon as a page starts, and
            // again on finish and at 100% progress.
            showContent();
            super.onPageStarted(view, url, favicon);
        }
    }

    class WebChromeListener extends WebChromeClient {


        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Each page's title replaces the header title.
            helper.setTitle(title);

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                showContent();
            }
            super.onProgressChanged(view, newProgress);
        }
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_webview;
    }


    /**
     * Only header_left has a case, and it finishes the activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left:
                finish();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // The slide-right transition runs after super.onBackPressed, pairing with the slide-left
        // one applied in start.
        super.onBackPressed();
        ActivityTransition.applyTransition(this, ActivityTransition.TransitionType.PUSH_RIGHT);

    }

    /**
     * The transition is applied after startActivity on the launching activity, so it animates the
     * move into this screen.
     */
    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("urlStr", url);
        activity.startActivity(intent);
        ActivityTransition.applyTransition(activity, ActivityTransition.TransitionType.PUSH_LEFT);
    }
}
