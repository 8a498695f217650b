package com.daltedex.business.func.lamech;

import android.util.Log;

import com.daltedex.business.bbase;
import com.daltedex.business.func.webview.WebViewManager;
import com.tool.matrix_magicring.StringResolver;

public class LamechMessageHandler {


    public static void handleMessage() {
        Log.i(StringResolver.resolve(""), StringResolver.resolve(""));
    }

    private void openUriInBrowser(String finalUrl) {
    }

    private void openWebView(boolean needPost, String url) {
        if (needPost) {
            bbase.Ext.lookup(WebViewManager.class).open(url);
        } else {
            bbase.Ext.lookup(WebViewManager.class).openUseDefaultWebView(url);
        }
    }

}
