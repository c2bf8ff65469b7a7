/*
 * Shows the answer sheet as a six-column grid of question cells and lets the user jump to one. The
 * starting index arrives as the current extra from startAction. The mode in the shared TopicClient
 * decides whether the legend and adapter use the correct/wrong style or the current/done style.
 * Tapping a cell posts an IndexEvent with its position on the default EventBus and closes the
 * sheet, so a subscriber to that event handles the jump.
 */
package com.drarovik.main.chaosw.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarovik.main.chaosw.R;
import com.drarovik.main.chaosw.base.BasePresenter;
import com.drarovik.main.chaosw.base.MvpActivity;
import com.drarovik.main.chaosw.event.IndexEvent;
import com.drarovik.main.chaosw.topic.SheetViewAdapter;
import com.drarovik.main.chaosw.topic.TopicClient;
import com.drarovik.main.chaosw.widget.MyActionBar;
import com.zhy.a.b.b_2;

import org.greenrobot.eventbus.EventBus;

//答题卡
public class TopicSheetActivity extends MvpActivity implements b_2.a {
    /**
     * True for modes 4, 5, 7, 8 and 13; modes 0 and 1, and any other mode, give false.
     */
    boolean isWrongMode;
    @BindView(R.id.iv_back_left)
    ImageView ivBack;
    @BindView(R.id.rv_sheet)
    RecyclerView rvSheet;
    @BindView(R.id.action_bar)
    MyActionBar actionBar;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_three)
    TextView tvThree;

    @OnClick(R.id.iv_back_left)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_left:
                finish();
                break;
        }
    }


    private SheetViewAdapter mAdapter;

    @Override
    protected int setLayout() {
        return R.layout.activity_topic_sheet;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        // -1 when the activity is started without the current extra.
        int index = getIntent().getIntExtra("current", -1);
        // Example: mode 7 sets true and labels the legend 正确/错误, while mode 2 falls to default and
        // gets 当前/已做.
        switch (TopicClient.getInstance().getMode()) {
            case 0:
            case 1:
                isWrongMode = false;
                break;
            case 4:
            case 5:
            case 7:
            case 8:
            case 13:
                isWrongMode = true;
                break;
            default:
                isWrongMode = false;
                break;
        }

        if (isWrongMode) {
            tvOne.setText("正确");
            tvTwo.setText("错误");
        } else {
            tvOne.setText("当前");
            tvTwo.setText("已做");
        }


        // The adapter receives both the mode flag and the starting index.
        mAdapter = new SheetViewAdapter(mContext, isWrongMode, index);
        final GridLayoutManager layout = new GridLayoutManager(mContext, 6, GridLayoutManager.VERTICAL, false);
        rvSheet.setLayoutManager(layout);
        rvSheet.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }


    public static void startAction(int index, Context context) {
        Intent intent = new Intent(context, TopicSheetActivity.class);
        intent.putExtra("current", index);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created for this screen.
        return null;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        //发送跳转指定题号事件
        EventBus.getDefault().post(new IndexEvent(position));
        // The sheet closes right after posting the event.
        finish();
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // Returning false leaves long clicks unconsumed.
        return false;
    }

}
