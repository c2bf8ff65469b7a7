/*
 * Title bar view that inflates its own layout into itself and exposes only the title text.
 */
package com.drarovik.main.chaosw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarovik.main.chaosw.R;

/**
 * 标题栏：返回按钮 iv_back_left（点击由页面处理）与标题
 */
public class MyActionBar extends LinearLayout {
    private final TextView tvTitle;

    public MyActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root adds the layout's views as children, so tv_title can be
        // found right after.
        View.inflate(context, R.layout.view_action_bar, this);
        tvTitle = findViewById(R.id.tv_title);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
