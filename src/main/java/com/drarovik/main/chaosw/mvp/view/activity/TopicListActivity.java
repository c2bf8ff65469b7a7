/*
 * Shows a paged list of TopicBean rows in a pull-to-refresh RecyclerView. The title depends on the
 * mode held in the shared TopicClient singleton. Callers set that mode through a startAction
 * overload before the activity starts, and initIntent reads it back. The activity registers itself
 * with the refresh layout, so onRefresh and onLoadMore ask the presenter for data. The presenter's
 * answer comes back through returnTopicList, which rebuilds or extends the adapter's list and then
 * stores the first row's paper details in TopicClient.
 */
package com.drarovik.main.chaosw.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarovik.main.chaosw.R;
import com.drarovik.main.chaosw.base.BaseEmptyAdapter;
import com.drarovik.main.chaosw.base.MvpActivity;
import com.drarovik.main.chaosw.db.UserDaoHelper;
import com.drarovik.main.chaosw.mvp.model.WrongRecordBean;
import com.drarovik.main.chaosw.mvp.presenter.TopicListPresenter;
import com.drarovik.main.chaosw.mvp.view.adapter.TopicListAdapter;
import com.drarovik.main.chaosw.mvp.view.iview.TopicListView;
import com.drarovik.main.chaosw.topic.TopicBean;
import com.drarovik.main.chaosw.topic.TopicClient;
import com.drarovik.main.chaosw.util.ObjectUtil;
import com.drarovik.main.chaosw.widget.MyActionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.c.d;

import java.util.List;

public class TopicListActivity extends MvpActivity<TopicListPresenter> implements TopicListView, d {

    @BindView(R.id.action_bar)
    MyActionBar actionBar;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Wraps a TopicListAdapter together with the empty layout; getAll() exposes the item list that
     * returnTopicList clears and appends to.
     */
    private BaseEmptyAdapter<TopicBean> mAdapter;
    private String title;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initIntent();
        initAdapter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so returning to this screen loads again, not only on first
        // creation.
        initData();
    }

    private void initData() {
        // A user who is not logged in triggers no call here, so the list keeps whatever it already
        // shows.
        if(UserDaoHelper.isLogin()){
            refresh.l();
        }
    }

    private void initAdapter() {
        View viewEmpty = View.inflate(mContext, R.layout.empty_layout, null);
        ((ImageView) viewEmpty.findViewById(R.id.iv_empty_icon)).setImageResource(R.drawable.wubijiwushitidatu);
        ((TextView) viewEmpty.findViewById(R.id.tv_empty_tip)).setText("暂无试题");
        viewEmpty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The RecyclerView is given this wrapper, and returnTopicList notifies the wrapper after
        // each change.
        mAdapter = new BaseEmptyAdapter<>(new TopicListAdapter(mContext),viewEmpty);
        rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        rvContent.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        rvContent.setAdapter(mAdapter);
        // Registers this activity, which implements onRefresh and onLoadMore, with the refresh
        // layout.
        refresh.a(this);
    }

    private void initIntent() {
        // Mode 5 always uses its fixed title and ignores any title extra. Other modes use the
        // extra and fall back to a fixed title when it is null or empty, as happens with the
        // startAction overload that sends no title.
        if (TopicClient.getInstance().getMode() == 5) {
            title = "我的收藏";
        } else {
            title = getIntent().getStringExtra("title");
            if (ObjectUtil.isNullOrEmpty(title)) {
                title = "模拟真题";
            }
        }
        actionBar.setTitle(title);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_topic_list;
    }

    @Override
    protected TopicListPresenter createPresenter() {
        return new TopicListPresenter(this);
    }

    /**
     * Stores the mode and the record's type in TopicClient before launching, and sends the
     * record's name as the title extra; wrong must be non-null.
     */
    public static void startAction(Context context, int mode, WrongRecordBean wrong) {
        TopicClient.getInstance().setMode(mode)
                .setRealType(wrong.getType());
        Intent intent = new Intent(context, TopicListActivity.class);
        intent.putExtra("title", wrong.getName());
        context.startActivity(intent);
    }

    /**
     * Sets only the mode and sends no title extra, so initIntent uses its fallback title unless
     * the mode is 5.
     */
    public static void startAction(Context context, int mode) {
        TopicClient.getInstance().setMode(mode);
        Intent intent = new Intent(context, TopicListActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.iv_back_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_left:
                finish();
                break;
        }

    }

    @Override
    public void onLoadMore(j refreshlayout) {
        // false marks this call as load-more; onRefresh passes true.
        getMvpPresenter().getTopicList(false);
    }

    @Override
    public void onRefresh(j refreshlayout) {
        getMvpPresenter().getTopicList(true);
    }

    @Override
    public void returnTopicList(boolean isTrue, List<TopicBean> datas) {
        //是否刷新
        if (isTrue) {
            // A refresh replaces the rows. For example, with 20 rows shown, a refresh returning 10
            // leaves 10, while a load-more returning 10 leaves 30.
            mAdapter.getAll().clear();
        }
        //是否为空数据
        if (!ObjectUtil.isNullOrEmpty(datas)) {
            // Null or empty data adds nothing. An empty load-more keeps the existing rows, and an
            // empty refresh leaves the list empty.
            mAdapter.getAll().addAll(datas);
        }
        //是否有数据
        if (mAdapter.getSize() > 0) {
            // The first row's paper name, id and subject go to TopicClient whenever the list is
            // non-empty, after load-more as well.
            TopicBean topicBean = mAdapter.get(0);
            TopicClient.getInstance().setCnName(topicBean.getPaper_name())
                    .setCnID(String.valueOf(topicBean.getPaper_id()))
                    .setSubjectId(topicBean.getSubject_Id());

        }
        //刷新数据
        mAdapter.notifyDataSetChanged();
        // g() and h() are called on the refresh layout after every response, whether or not it had
        // rows.
        refresh.g();
        refresh.h();
    }

}
