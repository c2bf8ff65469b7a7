/*
 * Loads and deletes answer records for a given tab, keeping them in datas, which the adapter
 * shares. request marks the activity busy through isNetWork, fetches a page, replaces or appends
 * rows, and calls refreshAdapter on success and on failure. del posts the selected ids and then
 * reloads from page one.
 */
package com.drarovik.main.chaosw.mvp.presenter;

import com.drarovik.main.chaosw.base.BasePresenter;
import com.drarovik.main.chaosw.custom.CustomParamController;
import com.drarovik.main.chaosw.mvp.model.TopicRecordBean;
import com.drarovik.main.chaosw.mvp.view.activity.TopicRecordActivity;
import com.drarovik.main.chaosw.net.HttpUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TopicRecordPresenter extends BasePresenter<TopicRecordActivity> {
    //列表数据，与适配器共用
    public final List<TopicRecordBean> datas = new ArrayList<>();
    private int page = 1;

    public TopicRecordPresenter(TopicRecordActivity mvpView) {
        super(mvpView);
    }

    //请求期间 isNetWork 为 true，完成后由 refreshAdapter 清除
    public void request(int tab, final boolean isRefresh) {
        mvpView.isNetWork = true;
        // Same paging as the topic list: a refresh asks for page 1, otherwise page + 1, and page
        // is stored only on success.
        final int next = isRefresh ? 1 : page + 1;
        Map<String, Object> map = CustomParamController.getHomeQuestionMap(next);
        map.put("type", tab);
        HttpUtil.post("record/list", map, new TypeToken<List<TopicRecordBean>>() {
        }.getType(), new HttpUtil.Callback<List<TopicRecordBean>>() {
            @Override
            public void onSuccess(List<TopicRecordBean> data) {
                page = next;
                // A refresh clears first so page 1 replaces the old rows; load-more appends, e.g.
                // 10 rows plus a page of 10 gives 20.
                if (isRefresh) datas.clear();
                datas.addAll(data);
                mvpView.refreshAdapter();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // Failure ends with the same refreshAdapter call as success, so the busy state is
                // cleared either way.
                mvpView.refreshAdapter();
            }
        });
    }

    //删除选中的记录后重新加载
    public void del(final int tab, String ids) {
        Map<String, Object> map = CustomParamController.getCommonMap();
        map.put("ids", ids);
        HttpUtil.post("record/del", map, Object.class, new HttpUtil.Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Reloading after a delete restarts at page 1 and drops any later pages that had
                // been loaded.
                request(tab, true);
            }
        });
    }
}
