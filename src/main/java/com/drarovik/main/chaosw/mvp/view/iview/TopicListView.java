/*
 * Callback that a question list view implements so it can be handed loaded TopicBean pages.
 */
package com.drarovik.main.chaosw.mvp.view.iview;

import com.drarovik.main.chaosw.topic.TopicBean;

import java.util.List;

public interface TopicListView {
    //isTrue 为刷新，datas 为本页试题
    void returnTopicList(boolean isTrue, List<TopicBean> datas);
}
