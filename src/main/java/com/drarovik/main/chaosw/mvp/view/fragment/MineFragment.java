/*
 * Shows the unread message count on the profile page. initView binds the count view, lets
 * CustomViewController set up the page with it, then asks for the count through a MinePresenter
 * that holds this fragment.
 */
package com.drarovik.main.chaosw.mvp.view.fragment;

import android.view.View;
import android.widget.TextView;

import com.drarovik.main.chaosw.R;
import com.drarovik.main.chaosw.base.BaseFragment;
import com.drarovik.main.chaosw.custom.CustomActionController;
import com.drarovik.main.chaosw.custom.CustomViewController;
import com.drarovik.main.chaosw.mvp.presenter.MinePresenter;

//我的：未读消息数
public class MineFragment extends BaseFragment {
    private TextView tvUnread;

    @Override
    protected int setLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view) {
        tvUnread = view.findViewById(R.id.tv_unread);
        CustomViewController.setMeUi(this, tvUnread);
        CustomActionController.checkUnreadMsgNumber(new MinePresenter(this));
    }

    public void setUnreadNumber(int number) {
        // Writes the count after a fixed label, so 3 shows "未读消息：3"; zero is shown as 0, not
        // hidden.
        tvUnread.setText("未读消息：" + number);
    }
}
