package com.drarovik.main.chaosw.mvp.view.activity;

import android.app.Activity;

//我的订单（暂无内容）
public class MyOrderActivity extends Activity {
}
