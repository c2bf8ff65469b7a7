/*
 * Presenter for LearningFragment that loads the user's courses into the shared datas list and
 * fetches the agency icon. The course request posts to course/my, replaces datas on success and
 * asks the fragment to refresh. requestAgencyIcon has package access so DiscoverPresenter can
 * reuse it.
 */
package com.drarovik.main.chaosw.mvp.presenter;

import com.drarovik.main.chaosw.base.BasePresenter;
import com.drarovik.main.chaosw.custom.CustomParamController;
import com.drarovik.main.chaosw.db.UserDaoHelper;
import com.drarovik.main.chaosw.mvp.model.LoginBean;
import com.drarovik.main.chaosw.mvp.model.MyCourse;
import com.drarovik.main.chaosw.mvp.view.fragment.LearningFragment;
import com.drarovik.main.chaosw.net.HttpUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class LearningPresenter extends BasePresenter<LearningFragment> {
    //我的课程，与适配器共用
    public final List<MyCourse> datas = new ArrayList<>();

    public LearningPresenter(LearningFragment mvpView) {
        super(mvpView);
    }

    public void request() {
        // The anonymous TypeToken subclass keeps the List<MyCourse> element type at runtime so the
        // response can be parsed into courses.
        HttpUtil.post("course/my", CustomParamController.getHomeCourseMap(null, 1), new TypeToken<List<MyCourse>>() {
        }.getType(), new HttpUtil.Callback<List<MyCourse>>() {
            @Override
            public void onSuccess(List<MyCourse> data) {
                // Clearing and refilling keeps the same list object, so an adapter that holds this
                // reference sees the new courses once refreshAdapter runs.
                datas.clear();
                datas.addAll(data);
                mvpView.refreshAdapter();
            }
        });
    }

    public void initAgecyIcon() {
        requestAgencyIcon(new HttpUtil.Callback<String>() {
            @Override
            public void onSuccess(String videoLogo) {
                mvpView.setIvLog(videoLogo);
            }
        });
    }

    //获取并保存机构图标，回调视频 logo 地址
    static void requestAgencyIcon(final HttpUtil.Callback<String> callback) {
        HttpUtil.post("agency/icon", CustomParamController.getCommonMap(), LoginBean.AgencyIconBean.class,
                new HttpUtil.Callback<LoginBean.AgencyIconBean>() {
                    @Override
                    public void onSuccess(LoginBean.AgencyIconBean data) {
                        // The icon is saved before the callback runs, so a later
                        // UserDaoHelper.getLogoUrl already returns it.
                        UserDaoHelper.saveLogoUrl(data);
                        callback.onSuccess(data.getAgency_video_logo());
                    }
                });
    }
}
