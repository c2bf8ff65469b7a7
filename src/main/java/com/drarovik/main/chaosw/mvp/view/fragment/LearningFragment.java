/*
 * Lists the user's courses and shows the logo. The adapter is built on presenter.datas, the same
 * list the presenter holds, so refreshAdapter redraws the rows once that list has changed;
 * setIvLog draws a loaded logo into ivLogo.
 */
package com.drarovik.main.chaosw.mvp.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.drarovik.main.chaosw.R;
import com.drarovik.main.chaosw.base.BaseFragment;
import com.drarovik.main.chaosw.custom.CustomActionController;
import com.drarovik.main.chaosw.mvp.presenter.LearningPresenter;
import com.drarovik.main.chaosw.mvp.view.adapter.MyCourseAdapter;
import com.drarovik.main.chaosw.net.HttpUtil;

//学习：我的课程与机构 logo
public class LearningFragment extends BaseFragment {
    private ImageView ivLogo;
    private MyCourseAdapter mAdapter;

    @Override
    protected int setLayout() {
        return R.layout.fragment_learning;
    }

    @Override
    protected void initView(View view) {
        ivLogo = view.findViewById(R.id.iv_logo);
        LearningPresenter presenter = new LearningPresenter(this);
        // The adapter reads presenter.datas, the list object the presenter owns.
        mAdapter = new MyCourseAdapter(getContext(), presenter.datas);
        RecyclerView rvContent = view.findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        rvContent.setAdapter(mAdapter);
        // The request runs last, after mAdapter is set, because refreshAdapter dereferences
        // mAdapter.
        CustomActionController.learningRequest(presenter);
    }

    public void refreshAdapter() {
        // Rebinds every row; nothing finer-grained is signalled, so any change to the shared list
        // is followed by a full redraw.
        mAdapter.notifyDataSetChanged();
    }

    public void setIvLog(String url) {
        HttpUtil.image(url, ivLogo);
    }
}
