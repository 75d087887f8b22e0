/*
 * WebView download hook for WebViewActivity. It ignores the user agent, content disposition, MIME
 * type and length, and opens the URL with an ACTION_VIEW intent, so whichever app handles that URL
 * does the download.
 */
package com.selvivia.android.market.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 网页中的下载交给浏览器打开
 */
class WebDownloadListener implements DownloadListener {
    final WebViewActivity activity;

    WebDownloadListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
