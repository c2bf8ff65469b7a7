/*
 * Presenter for CourseFragment that fetches the agency icon through LearningPresenter's shared
 * request, which also saves the icon, and passes the returned video logo address to the fragment's
 * returnIcon.
 */
package com.drarovik.main.chaosw.mvp.presenter;

import com.drarovik.main.chaosw.base.BasePresenter;
import com.drarovik.main.chaosw.mvp.view.fragment.CourseFragment;
import com.drarovik.main.chaosw.net.HttpUtil;

public class DiscoverPresenter extends BasePresenter<CourseFragment> {
    public DiscoverPresenter(CourseFragment mvpView) {
        super(mvpView);
    }

    public void initAgecyIcon() {
        LearningPresenter.requestAgencyIcon(new HttpUtil.Callback<String>() {
            @Override
            public void onSuccess(String videoLogo) {
                returnIcon(videoLogo);
            }
        });
    }

    public void returnIcon(String url) {
        mvpView.returnIcon(url);
    }
}
