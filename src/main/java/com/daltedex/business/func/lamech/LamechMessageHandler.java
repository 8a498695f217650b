/*
 * Offers a static handleMessage that only writes an info log. A private helper opens a URL through
 * bbase.webview(), using open when needPost is true and openUseDefaultWebView otherwise.
 */
package com.daltedex.business.func.lamech;

import android.util.Log;

import com.daltedex.business.bbase;
import com.tool.matrix_magicring.StringResolver;

public class LamechMessageHandler {


    public static void handleMessage() {
        Log.i(StringResolver.resolve(""), StringResolver.resolve(""));
    }

    private void openUriInBrowser(String finalUrl) {
    }

    private void openWebView(boolean needPost, String url) {
        if (needPost) {
            bbase.webview().open(url);
        } else {
            bbase.webview().openUseDefaultWebView(url);
        }
    }

}
