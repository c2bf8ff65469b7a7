package com.drarovik.main.chaosw.mvp.view.activity;

import android.app.Activity;

//我的题库（暂无内容）
public class MyQuestionBankActivity extends Activity {
}
