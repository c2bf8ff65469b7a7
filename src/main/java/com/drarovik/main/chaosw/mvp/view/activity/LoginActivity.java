/*
 * Login screen that reads the mobile and password fields, rejects empty input with a toast, and
 * posts the rest to login with the registration and login parameters. On success the user goes to
 * CustomActionController first, is then saved together with the agency icon taken from it, and
 * CustomViewController decides the next screen. No presenter is created, and the back press is
 * handed to CustomActionController.
 */
package com.drarovik.main.chaosw.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;

import com.drarovik.main.chaosw.R;
import com.drarovik.main.chaosw.base.BasePresenter;
import com.drarovik.main.chaosw.base.MvpActivity;
import com.drarovik.main.chaosw.custom.CustomActionController;
import com.drarovik.main.chaosw.custom.CustomParamController;
import com.drarovik.main.chaosw.custom.CustomViewController;
import com.drarovik.main.chaosw.db.UserDaoHelper;
import com.drarovik.main.chaosw.mvp.model.LoginBean;
import com.drarovik.main.chaosw.net.HttpUtil;
import com.drarovik.main.chaosw.util.AppToast;

import java.util.HashMap;
import java.util.Map;

//登录
public class LoginActivity extends MvpActivity<BasePresenter> {
    private EditText etMobile;
    private EditText etPassword;

    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        etMobile = findViewById(R.id.et_mobile);
        etPassword = findViewById(R.id.et_password);
        CustomViewController.setLoginLogo(this, findViewById(R.id.iv_logo));
        CustomViewController.setLoginUi(this);
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    @Override
    protected BasePresenter createPresenter() {
        // getMvpPresenter returns null for this screen.
        return null;
    }

    private void login() {
        // Only the mobile number is trimmed; the password is sent exactly as typed, spaces
        // included.
        String mobile = etMobile.getText().toString().trim();
        String password = etPassword.getText().toString();
        // Example: a mobile of only spaces trims to empty, so the toast shows and no request is
        // sent.
        if (mobile.isEmpty() || password.isEmpty()) {
            AppToast.showToast("请输入手机号和密码");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", password);
        HttpUtil.post("login", CustomParamController.getRegistAndLoginMap(map), LoginBean.class, new HttpUtil.Callback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean loginBean) {
                // preSaveUser runs before saveUser, so it sees the response before anything is
                // stored.
                CustomActionController.preSaveUser(loginBean);
                UserDaoHelper.saveUser(loginBean);
                UserDaoHelper.saveLogoUrl(CustomActionController.getAgencyIconBean(loginBean));
                // Navigation comes last, after the user and the logo are stored.
                CustomViewController.LoginNext(LoginActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity finishes only if exitLoginView
        // finishes it.
        CustomActionController.exitLoginView(this);
    }
}
