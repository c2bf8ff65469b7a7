package com.drarovik.main.chaosw.mvp.view.activity;

import android.app.Activity;

//我的课程（暂无内容）
public class MyCourseActivity extends Activity {
}
