/*
 * Record rows show name and time, plus a check image that is visible only in delete mode.
 * Selection lives in the checked set: reset and allCheck change it, getCheck turns it into an id
 * string that hasCheckDel tests, and taps toggle it and tell the listener whether every row is now
 * selected.
 */
package com.drarovik.main.chaosw.mvp.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarovik.main.chaosw.R;
import com.drarovik.main.chaosw.mvp.model.TopicRecordBean;
import com.zhy.a.b.b_2;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 做题记录：删除模式下每行显示选择框，点击行切换选中
 */
public class TopicRecordAdapter extends b_2<TopicRecordBean> implements b_2.a {
    public interface onAllCheckListener {
        void isAllCheck(boolean checkAll);
    }

    /**
     * Membership uses object identity, since TopicRecordBean does not override equals or hashCode.
     */
    private final Set<TopicRecordBean> checked = new HashSet<>();
    private boolean isDelMode;
    private onAllCheckListener onAllCheckListener;

    public TopicRecordAdapter(Context context, List<TopicRecordBean> datas) {
        super(context, R.layout.item_list, datas);
        // The adapter registers itself, so taps reach onItemClick below.
        setOnItemClickListener(this);
    }

    public void setOnAllCheckListener(onAllCheckListener listener) {
        this.onAllCheckListener = listener;
    }

    @Override
    protected void convert(View view, TopicRecordBean item, int position) {
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.getName() + "  " + item.getTime());
        ImageView ivCheck = view.findViewById(R.id.iv_check);
        ivCheck.setVisibility(isDelMode ? View.VISIBLE : View.GONE);
        ivCheck.setImageResource(checked.contains(item) ? R.drawable.dangqianxuanzhong : R.drawable.dangqianweixuanzhong);
    }

    //进入或退出删除模式，清空选中
    public void reset(boolean isDelMode) {
        this.isDelMode = isDelMode;
        // Neither reset nor allCheck calls notifyDataSetChanged, so the caller must refresh the
        // list for the check images to change.
        checked.clear();
    }

    public void allCheck(boolean isCheckAll) {
        checked.clear();
        if (isCheckAll) checked.addAll(getAll());
    }

    public boolean hasCheckDel() {
        // Builds the whole id string only to test whether it is empty.
        return !getCheck().isEmpty();
    }

    //选中记录的 id，以逗号分隔
    public String getCheck() {
        StringBuilder ids = new StringBuilder();
        for (TopicRecordBean item : getAll()) {
            // Walks the list rather than the set, so ids come out in list order: rows with ids 3,
            // 5, 8 with 8 and 3 checked give "3,8".
            if (checked.contains(item)) ids.append(ids.length() == 0 ? "" : ",").append(item.getId());
        }
        return ids.toString();
    }

    public List<TopicRecordBean> getAll() {
        return getDatas();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // Outside delete mode, taps leave the selection unchanged.
        if (!isDelMode) return;
        TopicRecordBean item = getAll().get(position);
        // remove returns false when the row is absent, so this one line toggles it: a checked row
        // is removed, an unchecked one added.
        if (!checked.remove(item)) checked.add(item);
        notifyDataSetChanged();
        // Example: with 2 of 3 rows checked it reports false; checking the third reports true.
        if (onAllCheckListener != null) onAllCheckListener.isAllCheck(checked.size() == getAll().size());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // Long presses are not consumed.
        return false;
    }
}
