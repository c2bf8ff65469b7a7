/*
 * Keeps the running Application in a static field for getInstance, then sets up the Utils library
 * and the push configuration when the application is created.
 */
package com.drarovik.main;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.drarovik.main.chaosw.custom.CustomParamController;

/**
 * 应用入口：保存应用上下文供各存储使用，并初始化推送通道
 */
public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        CustomParamController.initPushConfig(this);
    }
}
