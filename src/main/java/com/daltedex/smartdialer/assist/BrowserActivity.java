/*
 * Shows one web page in an in-app WebView. The title and the URL come from the starting intent,
 * the back button finishes the screen, and an optional extra adds a scheme to bare URLs.
 */
package com.daltedex.smartdialer.assist;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.daltedex.smartdialer.TPBaseActivity;
import com.tool.matrix_magicring.R;

/**
 * In-app web page: shows target_forward_url under the title target_forward_title. With
 * EXTRA_ENABLE_PREFIX a URL given without a scheme gets the "https://" prefix.
 */
public class BrowserActivity extends TPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        findViewById(R.id.funcbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.browser_title)).setText(getIntent().getStringExtra("target_forward_title"));
        String url = getIntent().getStringExtra("target_forward_url");
        if (url != null && getIntent().getBooleanExtra("EXTRA_ENABLE_PREFIX", false)
                && TextUtils.isEmpty(Uri.parse(url).getScheme())) {
            url = "https://" + url;
        }
        WebView webView = findViewById(R.id.browser_webview);
        // A plain WebViewClient keeps followed links inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        // Without a URL the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
