/*
 * Home screen that builds one bottom tab per icon from CustomParamController, each a TextView with
 * its title and the icon above it, and swaps the matching fragment into fl_content when a tab is
 * tapped. The starting tab comes from the "index" extra, or 0 if it is absent.
 */
package com.drarovik.main.chaosw.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarovik.main.chaosw.R;
import com.drarovik.main.chaosw.base.BasePresenter;
import com.drarovik.main.chaosw.base.MvpActivity;
import com.drarovik.main.chaosw.custom.CustomParamController;

//首页：底部标签切换页面，"index" 为初始标签
public class MainActivity extends MvpActivity<BasePresenter> {
    private Fragment[] fragments;
    private LinearLayout llTab;

    public static void startAction(Context context, int index) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        int[] tabs = CustomParamController.getTabs();
        String[] titles = CustomParamController.getTitles();
        // Tabs, titles and fragments are matched by position, so titles and fragments need at
        // least as many entries as tabs.
        fragments = CustomParamController.getFragments();
        llTab = findViewById(R.id.ll_tab);
        for (int i = 0; i < tabs.length; i++) {
            // i changes on each pass, so it is copied to a final local for each click listener to
            // keep its own tab number.
            final int index = i;
            TextView tab = new TextView(mContext);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, tabs[i], 0, 0);
            tab.setTextColor(ContextCompat.getColorStateList(mContext, R.color.tab_text));
            tab.setOnClickListener(v -> select(index));
            // Width 0 with weight 1 gives every tab an equal share of the row, e.g. four tabs each
            // take a quarter.
            llTab.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // Selection runs after all tabs are added, so select can mark the right child.
        select(getIntent().getIntExtra("index", 0));
    }

    private void select(int index) {
        for (int i = 0; i < llTab.getChildCount(); i++) {
            // Exactly one tab is marked selected, which drives the tab_text color state list.
            llTab.getChildAt(i).setSelected(i == index);
        }
        // replace removes whatever fragment fl_content held, so only the selected page stays
        // attached; index must be within fragments.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragments[index]).commit();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
