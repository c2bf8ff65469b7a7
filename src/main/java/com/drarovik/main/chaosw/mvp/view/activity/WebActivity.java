/*
 * Web page screen that sets the action bar title from the "title" extra, loads the "url" extra
 * into the WebView, and finishes when the back icon is tapped.
 */
package com.drarovik.main.chaosw.mvp.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.drarovik.main.chaosw.R;
import com.drarovik.main.chaosw.widget.MyActionBar;

//网页：标题为 "title"，加载 "url"
public class WebActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ((MyActionBar) findViewById(R.id.action_bar)).setTitle(getIntent().getStringExtra("title"));
        findViewById(R.id.iv_back_left).setOnClickListener(v -> finish());
        ((WebView) findViewById(R.id.web_view)).loadUrl(getIntent().getStringExtra("url"));
    }
}
