/*
 * Launch activity that sets no layout of its own and hands its startup to
 * CustomViewController.setStartAction.
 */
package com.drarovik.main.chaosw.mvp.view.activity;

import android.app.Activity;
import android.os.Bundle;

import com.drarovik.main.chaosw.custom.CustomViewController;

//启动页
public class StartActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomViewController.setStartAction(this);
    }
}
