package com.drarovik.main.chaosw.mvp.view.activity;

import android.app.Activity;

//意见反馈结果（暂无内容）
public class FeedBackResultActivity extends Activity {
}
