/*
 * Colours one numbered cell for each question in the shared TopicClient list. convert picks the
 * colour from the question's answer state and the mode and current index fixed at construction.
 */
package com.drarovik.main.chaosw.topic;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.drarovik.main.chaosw.R;
import com.drarovik.main.chaosw.util.ObjectUtil;
import com.zhy.a.b.b_2;

/**
 * 答题卡：每道已加载的试题一格。错题模式按对错着色，否则标出当前题与已做题；颜色与图例一致
 */
public class SheetViewAdapter extends b_2<TopicBean> {
    private final boolean isWrongMode;
    private final int index;

    public SheetViewAdapter(Context context, boolean isWrongMode, int index) {
        // Uses TopicClient's list itself, so the cells match whatever questions are loaded at draw
        // time.
        super(context, R.layout.item_sheet, TopicClient.getInstance().getTopics());
        this.isWrongMode = isWrongMode;
        this.index = index;
    }

    @Override
    protected void convert(View view, TopicBean item, int position) {
        // A null user_answer and an empty one both count as unanswered.
        boolean answered = !ObjectUtil.isNullOrEmpty(item.getUser_answer());
        int color;
        if (isWrongMode) {
            // The compare is exact and case-sensitive: answer "AB" with user_answer "BA" gets
            // sheet_two.
            color = !answered ? R.color.sheet_three
                    : item.getUser_answer().equals(item.getAnswer()) ? R.color.sheet_one : R.color.sheet_two;
        } else {
            // The current cell wins over the answered state: with index 2, position 2 is sheet_one
            // even if answered.
            color = position == index ? R.color.sheet_one : answered ? R.color.sheet_two : R.color.sheet_three;
        }
        ((TextView) view).setText(String.valueOf(position + 1));
        view.setBackgroundColor(ContextCompat.getColor(mContext, color));
    }
}
