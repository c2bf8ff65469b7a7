/*
 * Base activity whose onCreate sets the layout from setLayout, binds ButterKnife fields, creates
 * the presenter, then runs initView and onInvoke in that order; onDestroy unbinds. mContext is the
 * activity itself, and gone hides each view passed to it.
 */
package com.drarovik.main.chaosw.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 页面基类：设置布局、绑定控件、创建 Presenter，然后 initView 与 onInvoke
 */
public abstract class MvpActivity<P extends BasePresenter> extends FragmentActivity {
    protected Context mContext;
    private P mvpPresenter;
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(setLayout());
        // Binding looks up views in the content view, so setContentView must stay before this
        // call.
        unbinder = ButterKnife.bind(this);
        // The presenter is created before initView, so subclasses can use getMvpPresenter there;
        // it is null for subclasses whose createPresenter returns null.
        mvpPresenter = createPresenter();
        initView(savedInstanceState);
        onInvoke();
    }

    protected abstract int setLayout();

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    protected abstract P createPresenter();

    //initView 之后执行
    protected void onInvoke() {
    }

    public P getMvpPresenter() {
        return mvpPresenter;
    }

    public void gone(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
