package com.drarovik.main.chaosw.mvp.view.activity;

import android.app.Activity;

//直播（暂无内容）
public class OnLineShowActivity extends Activity {
}
