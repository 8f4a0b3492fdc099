/*
 * Shows a news article by loading the QueryNewsDetails address directly in a JavaScript-enabled
 * WebView, with the "newsJobId" extra as the query parameter. Nothing is parsed here: the screen
 * shows whatever page that address returns.
 */
package com.cylezo.ztlt.controller.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.util.tip.L;

public class NewsDetailWebActivity extends BaseActivity {

    protected static final String TAG = "NewsDetailWebActivity";

    // 文章内容
    private WebView wv_news_detail;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        baseSetContentView(R.layout.fw_activity_news_detail_web);
        wv_news_detail = (WebView) findViewById(R.id.wv_news_detail);
        wv_news_detail.getSettings().setJavaScriptEnabled(true);

        // Uri.encode escapes the id, so characters such as "&" or spaces stay inside the single
        // newsJobId parameter.
        String newsDetailUrl = Constants.Url.QueryNewsDetails + "?newsJobId="
                + Uri.encode(this.getIntent().getStringExtra("newsJobId")); // 新闻jobId

        L.d(TAG, "url = " + newsDetailUrl);
        wv_news_detail.loadUrl(newsDetailUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.getInstance().addActivity(this);
    }

}
