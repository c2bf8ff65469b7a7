/*
 * Presenter for MineFragment that posts to message/unread with the common parameters and hands the
 * returned Integer count to the fragment's setUnreadNumber.
 */
package com.drarovik.main.chaosw.mvp.presenter;

import com.drarovik.main.chaosw.base.BasePresenter;
import com.drarovik.main.chaosw.custom.CustomParamController;
import com.drarovik.main.chaosw.mvp.view.fragment.MineFragment;
import com.drarovik.main.chaosw.net.HttpUtil;

public class MinePresenter extends BasePresenter<MineFragment> {
    public MinePresenter(MineFragment mvpView) {
        super(mvpView);
    }

    //未读消息数
    public void checkUnreadMsgNumber() {
        HttpUtil.post("message/unread", CustomParamController.getCommonMap(), Integer.class, new HttpUtil.Callback<Integer>() {
            @Override
            public void onSuccess(Integer number) {
                // number is a boxed Integer and is passed on without unboxing, so the fragment
                // gets exactly what the callback received.
                mvpView.setUnreadNumber(number);
            }
        });
    }
}
