/*
 * Holds the UI hooks for the login and mine pages and the routing after start, login and register.
 * Navigation follows one rule. A logged-in user with a stored exam id goes to MainActivity with
 * argument 1, a logged-in user without one goes to exam selection, and setStartAction sends a
 * logged-out user to login. Each route finishes the current activity, so Back won't return to it.
 * delUser clears the stored user and exam keys.
 */
package com.drarovik.main.chaosw.custom;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.drarovik.main.chaosw.base.BaseFragment;
import com.drarovik.main.chaosw.db.UserDaoHelper;
import com.drarovik.main.chaosw.mvp.view.activity.LoginActivity;
import com.drarovik.main.chaosw.mvp.view.activity.MainActivity;
import com.drarovik.main.chaosw.mvp.view.activity.SelectEaxmActivity;
import com.drarovik.main.chaosw.mvp.view.activity.StartActivity;
import com.drarovik.main.chaosw.util.ObjectUtil;
import com.drarovik.main.chaosw.util.SharedPrefUtil;

/**
 * 自定义页面UI操作类
 */
public class CustomViewController {

    public static void setLoginLogo(LoginActivity loginActivity, ImageView imageView) {
    }

    public static void setLoginUi(LoginActivity loginActivity, View... view) {
        // Hides every view passed, so the caller decides which login controls disappear.
        loginActivity.gone(view);//隐藏
    }

    public static void setMeUi(BaseFragment baseFragment, View...view){
        baseFragment.visible(view);//显示
    }

    /**
     * Login completes only into the main page or exam selection. An empty exam id means the user
     * must pick one first.
     */
    public static void LoginNext(Activity toActivity) {
        if (!ObjectUtil.isNullOrEmpty(UserDaoHelper.getExamId())) {
            MainActivity.startAction(toActivity,1);
            toActivity.finish();
        } else {
            SelectEaxmActivity.startAction(toActivity);
            toActivity.finish();
        }
    }

    /**
     * Uses the same routing as LoginNext, so both flows land on the same page for the same stored
     * exam.
     */
    public static void RegistNext(Activity toActivity) {
        if (!ObjectUtil.isNullOrEmpty(UserDaoHelper.getExamId())) {
            MainActivity.startAction(toActivity,1);
            toActivity.finish();
        } else {
            SelectEaxmActivity.startAction(toActivity);
            toActivity.finish();
        }
    }

    // 启动页跳转
    public static void setStartAction(StartActivity startActivity) {
        if (UserDaoHelper.isLogin()) {
            if (!ObjectUtil.isNullOrEmpty(UserDaoHelper.getExamId())) {
                MainActivity.startAction(startActivity,1);
                startActivity.finish();
            } else {
                SelectEaxmActivity.startAction(startActivity);
                startActivity.finish();
            }
        } else {
            LoginActivity.startAction(startActivity);
            startActivity.finish();
        }
    }

    // 删除用户信息
    public static void delUser() {
        // Removes only these three preference keys. History rows written by postSavaExam stay in
        // the database.
        SharedPrefUtil.getInstance().remove("USERDAO");
        SharedPrefUtil.getInstance().remove("chaoswEXAM_ID");
        SharedPrefUtil.getInstance().remove("chaoswEXAM_NAME");
    }

}
