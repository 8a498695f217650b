package com.daltedex.business.func.webview;

/** Opens a page in the SDK's web view (open) or the default one. */
public interface WebViewManager {
    void open(String url);

    void openUseDefaultWebView(String url);
}
