/*
 * Shows the institution logo on the course page. initView binds the logo view and then starts a
 * discover request through a DiscoverPresenter that holds this fragment, and returnIcon draws a
 * loaded image into that view.
 */
package com.drarovik.main.chaosw.mvp.view.fragment;

import android.view.View;
import android.widget.ImageView;

import com.drarovik.main.chaosw.R;
import com.drarovik.main.chaosw.base.BaseFragment;
import com.drarovik.main.chaosw.custom.CustomActionController;
import com.drarovik.main.chaosw.mvp.presenter.DiscoverPresenter;
import com.drarovik.main.chaosw.net.HttpUtil;

//课程：机构 logo
public class CourseFragment extends BaseFragment {
    private ImageView ivLogo;

    @Override
    protected int setLayout() {
        return R.layout.fragment_course;
    }

    @Override
    protected void initView(View view) {
        ivLogo = view.findViewById(R.id.iv_logo);
        CustomActionController.discoverRequest(new DiscoverPresenter(this));
    }

    /**
     * Loads the image at url off the main thread through HttpUtil.image, so ivLogo must already be
     * bound by initView.
     */
    public void returnIcon(String url) {
        HttpUtil.image(url, ivLogo);
    }
}
