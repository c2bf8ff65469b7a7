/*
 * Lists the user's topic records under two tabs, chosen by tabIndex 0 or 1, in a pull-to-refresh
 * list with a delete mode. Tab clicks, refresh and load-more all call the presenter's
 * request(tabIndex, refresh). The BaseView callback refreshAdapter then redraws the list and
 * closes delete mode when the list is empty. Delete mode shows checkboxes and a bottom bar. The
 * bottom all-check label and the adapter's all-check callback keep that bar in step with the
 * checked rows.
 */
package com.drarovik.main.chaosw.mvp.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.drarovik.main.chaosw.R;
import com.drarovik.main.chaosw.base.BaseView;
import com.drarovik.main.chaosw.base.MvpActivity;
import com.drarovik.main.chaosw.mvp.presenter.TopicRecordPresenter;
import com.drarovik.main.chaosw.mvp.view.adapter.TopicRecordAdapter;
import com.drarovik.main.chaosw.util.AppToast;
import com.drarovik.main.chaosw.util.ObjectUtil;
import com.drarovik.main.chaosw.widget.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.c.d;

public class TopicRecordActivity extends MvpActivity<TopicRecordPresenter>
        implements BaseView, TopicRecordAdapter.onAllCheckListener, d {
    /**
     * True while the checkboxes and bottom bar are shown; resetDel flips it and refreshDel forces
     * it to false.
     */
    boolean isDelMode;

    @BindView(R.id.iv_allcheck)
    ImageView ivAllcheck;
    @BindView(R.id.tv_allcheck)
    TextView tvAllcheck;
    @BindView(R.id.ll_allcheck)
    LinearLayout llAllcheck;
    @BindView(R.id.btn_del)
    SuperButton btnDel;
    @BindView(R.id.ll_bottom)
    RelativeLayout llBottom;
    @BindView(R.id.tv_back_right)
    TextView tvDel;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.iv_back_left)
    ImageButton ivBackLeft;
    @BindView(R.id.tv_title_left)
    Button tvTitleLeft;
    @BindView(R.id.tv_title_right)
    Button tvTitleRight;
    TopicRecordAdapter mAdapter;
    /**
     * Wraps mAdapter with the empty layout and is the adapter the RecyclerView holds, so row
     * changes are notified on this wrapper.
     */
    com.zhy.a.b.c.a mWrapperAdapter;
    /**
     * 0 for the left tab and 1 for the right; sent with every request and delete call.
     */
    int tabIndex = 0;
    /**
     * Cleared in refreshAdapter; while it is true, tab clicks and the delete toggle return early.
     */
    public boolean isNetWork;//是否请求中

    @OnClick({R.id.ll_allcheck, R.id.btn_del, R.id.tv_back_right,
            R.id.iv_back_left, R.id.tv_title_left, R.id.tv_title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_left:
                finish();
                break;
            case R.id.tv_title_left:
                // Clicking the tab already shown, or any tab while a request is in flight, does
                // nothing, which avoids a duplicate reload.
                if (tabIndex == 0 || isNetWork) {
                    return;
                }
                tabIndex = 0;
                //按钮颜色
                tvTitleLeft.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvTitleRight.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccentDark));
                //刷新
                getMvpPresenter().request(tabIndex, true);
                break;
            case R.id.tv_title_right:
                if (tabIndex == 1 || isNetWork) {
                    return;
                }
                tabIndex = 1;
                //按钮颜色
                tvTitleLeft.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccentDark));
                tvTitleRight.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                //刷新
                getMvpPresenter().request(tabIndex, true);
                break;

            case R.id.ll_allcheck:
                // The label text holds the state: while it reads 全选, a click checks every row;
                // otherwise it unchecks them all.
                if ("全选".equals(tvAllcheck.getText())) {
                    allCheck(true);
                } else {
                    allCheck(false);
                }
                break;
            case R.id.btn_del:
                // Deleting needs at least one checked row; the presenter receives the current tab
                // and the adapter's checked entries.
                if (mAdapter.hasCheckDel()) {
                    getMvpPresenter().del(tabIndex, mAdapter.getCheck());
                } else {
                    AppToast.showToast("请先选择要删除的记录！");
                }

                break;
            case R.id.tv_back_right:
                if (isNetWork) {
                    return;
                }
                // Delete mode can only be entered when there are rows to select.
                if (!ObjectUtil.isNullOrEmpty(mAdapter.getAll())) {
                    resetDel();
                }
                break;

        }
    }

    //全选
    private void allCheck(boolean isCheckAll) {
        mAdapter.allCheck(isCheckAll);
        // Rebinds the rows so the checkboxes show the new state.
        mWrapperAdapter.notifyDataSetChanged();
        bottomAllCheck(isCheckAll);
    }

    //底部全选按钮
    private void bottomAllCheck(boolean isCheckAll) {
        if (isCheckAll) {
            tvAllcheck.setText("反选");
            ivAllcheck.setImageResource(R.drawable.dangqianxuanzhong);
        } else {
            tvAllcheck.setText("全选");
            ivAllcheck.setImageResource(R.drawable.dangqianweixuanzhong);
        }
    }

    //删除按钮
    private void resetDel() {
        // Each call flips the mode, so the same button both enters and leaves delete mode; the
        // all-check label returns to 全选 either way.
        isDelMode = !isDelMode;
        //设置复选框显示与隐藏
        mAdapter.reset(isDelMode);
        mWrapperAdapter.notifyDataSetChanged();
        //全选按钮
        tvAllcheck.setText("全选");
        ivAllcheck.setImageResource(R.drawable.dangqianweixuanzhong);
        //按钮隐藏显示
        if (isDelMode) {
            llBottom.setVisibility(View.VISIBLE);
            tvDel.setText("取消");
        } else {
            llBottom.setVisibility(View.GONE);
            tvDel.setText("删除");
        }

    }

    /**
     * Unlike resetDel, this always leaves delete mode whatever the current state.
     */
    private void refreshDel() {
        isDelMode = false;
        //设置复选框显示与隐藏
        mAdapter.reset(isDelMode);
        mWrapperAdapter.notifyDataSetChanged();
        //全选按钮
        tvAllcheck.setText("全选");
        ivAllcheck.setImageResource(R.drawable.dangqianweixuanzhong);
        //按钮隐藏显示

        llBottom.setVisibility(View.GONE);
        tvDel.setText("删除");

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_topic_record;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        rvContent.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL));
        // Built from the presenter's datas, so getMvpPresenter() must already return the presenter
        // at this point.
        mAdapter = new TopicRecordAdapter(mContext, getMvpPresenter().datas);
        mAdapter.setOnAllCheckListener(this);
        mWrapperAdapter = new com.zhy.a.b.c.a(mAdapter);
        View view = View.inflate(mContext, R.layout.empty_layout, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The empty layout is sized to fill the list before it is passed to the wrapper's a().
        mWrapperAdapter.a(view);
        rvContent.setAdapter(mWrapperAdapter);
        refresh.a(this);
    }

    @Override
    protected void onInvoke() {
        refresh.l();
    }

    @Override
    protected TopicRecordPresenter createPresenter() {
        return new TopicRecordPresenter(this);
    }

    @Override
    public void onLoadMore(j refreshlayout) {
        // false marks a load-more and true a refresh, both for the tab currently shown.
        getMvpPresenter().request(tabIndex, false);
    }

    @Override
    public void onRefresh(j refreshlayout) {
        getMvpPresenter().request(tabIndex, true);
    }

    @Override
    public void refreshAdapter() {
        // Redraws the rows, calls g() and h() on the refresh layout, and clears isNetWork so the
        // tabs respond again.
        mWrapperAdapter.notifyDataSetChanged();
        refresh.g();
        refresh.h();
        isNetWork = false;
        // For example, when the current tab has no records, delete mode is closed so the bottom
        // bar does not stay over an empty list.
        if (ObjectUtil.isNullOrEmpty(mAdapter.getAll())) {
            refreshDel();
        }
    }

    @Override
    public void isAllCheck(boolean checkAll) {
        bottomAllCheck(checkAll);
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return refresh;
    }
}
