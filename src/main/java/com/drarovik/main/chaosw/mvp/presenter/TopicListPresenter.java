/*
 * Pages through the topic list for the current TopicClient mode and type, remembering in page the
 * last page that loaded. Each result goes to the view's returnTopicList along with whether it was
 * a refresh.
 */
package com.drarovik.main.chaosw.mvp.presenter;

import com.drarovik.main.chaosw.base.BasePresenter;
import com.drarovik.main.chaosw.custom.CustomParamController;
import com.drarovik.main.chaosw.mvp.view.iview.TopicListView;
import com.drarovik.main.chaosw.net.HttpUtil;
import com.drarovik.main.chaosw.topic.TopicBean;
import com.drarovik.main.chaosw.topic.TopicClient;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class TopicListPresenter extends BasePresenter<TopicListView> {
    private int page = 1;

    public TopicListPresenter(TopicListView mvpView) {
        super(mvpView);
    }

    //刷新取第一页，加载更多取下一页
    public void getTopicList(final boolean isRefresh) {
        // Example: after pages 1 and 2 have loaded, a refresh asks for page 1 and a load-more asks
        // for page 3.
        final int next = isRefresh ? 1 : page + 1;
        Map<String, Object> map = CustomParamController.getHomeQuestionMap(next);
        map.put("mode", TopicClient.getInstance().getMode());
        map.put("type", TopicClient.getInstance().getRealType());
        HttpUtil.post("topic/list", map, new TypeToken<List<TopicBean>>() {
        }.getType(), new HttpUtil.Callback<List<TopicBean>>() {
            @Override
            public void onSuccess(List<TopicBean> data) {
                // page moves only on success, so a failed load-more asks for the same page number
                // next time.
                page = next;
                mvpView.returnTopicList(isRefresh, data);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // A failure reports false with null data, so the view must handle a null list even
                // after a refresh request.
                mvpView.returnTopicList(false, null);
            }
        });
    }
}
