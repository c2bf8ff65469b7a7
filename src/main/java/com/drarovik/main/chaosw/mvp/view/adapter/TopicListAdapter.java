/*
 * Uses the item_list layout and labels each row with its one-based number and the topic title,
 * e.g. position 0 shows "1. " followed by the title.
 */
package com.drarovik.main.chaosw.mvp.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarovik.main.chaosw.R;
import com.drarovik.main.chaosw.topic.TopicBean;
import com.drarovik.main.chaosw.topic.TopicClient;
import com.zhy.a.b.b_2;

/**
 * 试题列表，数据为 TopicClient 中已加载的试题
 */
public class TopicListAdapter extends b_2<TopicBean> {
    public TopicListAdapter(Context context) {
        super(context, R.layout.item_list, TopicClient.getInstance().getTopics());
    }

    @Override
    protected void convert(View view, TopicBean item, int position) {
        ((TextView) view.findViewById(R.id.tv_name)).setText((position + 1) + ". " + item.getTitle());
    }
}
