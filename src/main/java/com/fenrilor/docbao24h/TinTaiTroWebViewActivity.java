package com.fenrilor.docbao24h;

import android.content.Context;
import android.content.Intent;

/**
 * Opens a sponsored item's ("tin tài trợ") page in WebViewActivity's browser. ButterKnife finds
 * no TinTaiTroWebViewActivity_ViewBinding, so it binds through WebViewActivity_ViewBinding.
 */
public class TinTaiTroWebViewActivity extends WebViewActivity {

    public static void openWebview(Context context, String url, String source) {
        Intent myIntent = new Intent(context, TinTaiTroWebViewActivity.class);
        myIntent.putExtra("url", url);
        context.startActivity(myIntent);
    }
}
