/*
 * Base fragment that inflates the layout id from setLayout, binds ButterKnife fields to that view,
 * runs initView, and unbinds in onDestroyView. Subclasses supply the layout and the view setup,
 * and visible makes each view passed to it VISIBLE.
 */
package com.drarovik.main.chaosw.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 页面片段基类：加载布局、绑定控件，然后 initView
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With attachToRoot false, adding the view to container is left to the fragment manager.
        View view = inflater.inflate(setLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // initView runs after binding, so bound fields are already set when it is called.
        initView(view);
        return view;
    }

    protected abstract int setLayout();

    protected abstract void initView(View view);

    public void visible(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
