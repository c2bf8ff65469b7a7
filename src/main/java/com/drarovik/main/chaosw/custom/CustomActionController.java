/*
 * Holds the static hooks that decide what a screen requests or where the app navigates. It covers
 * the agency logo on the learning and discover pages, saving and restoring the user's selected
 * exam, and routing of Umeng push messages. Exam state moves through two helpers. postSavaExam
 * writes the current user's exam into the history table, and preSaveUser reads it back after login
 * when the login response carries no usable exam. For a push message, launchApp and openUrl return
 * true only when they started a page. dealWithNotificationMessage returns true only for pages that
 * need login while the user is logged out.
 */
package com.drarovik.main.chaosw.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.drarovik.main.chaosw.annotation.onAgencyInfoSuccess;
import com.drarovik.main.chaosw.base.BasePresenter;
import com.drarovik.main.chaosw.db.HistoryUserDaoHelper;
import com.drarovik.main.chaosw.db.UserDaoHelper;
import com.drarovik.main.chaosw.db.entity.HistoryUserBean;
import com.drarovik.main.chaosw.mvp.model.LoginBean;
import com.drarovik.main.chaosw.mvp.model.MyCourse;
import com.drarovik.main.chaosw.mvp.model.MyMessageBean;
import com.drarovik.main.chaosw.mvp.presenter.DiscoverPresenter;
import com.drarovik.main.chaosw.mvp.presenter.LearningPresenter;
import com.drarovik.main.chaosw.mvp.presenter.MinePresenter;
import com.drarovik.main.chaosw.mvp.view.activity.FeedBackResultActivity;
import com.drarovik.main.chaosw.mvp.view.activity.MainActivity;
import com.drarovik.main.chaosw.mvp.view.activity.MyCourseActivity;
import com.drarovik.main.chaosw.mvp.view.activity.MyOrderActivity;
import com.drarovik.main.chaosw.mvp.view.activity.MyQuestionBankActivity;
import com.drarovik.main.chaosw.mvp.view.activity.OnLineShowActivity;
import com.drarovik.main.chaosw.mvp.view.activity.SignDetailsAgreementActivity;
import com.drarovik.main.chaosw.mvp.view.activity.SystemMessasgDetailActivity;
import com.drarovik.main.chaosw.mvp.view.activity.WebActivity;
import com.drarovik.main.chaosw.mvp.view.adapter.MyCourseAdapter;
import com.drarovik.main.chaosw.util.ObjectUtil;
import com.drarovik.main.chaosw.widget.Dialog.IDialog;
import com.umeng.message.entity.UMessage;

import java.util.Map;

/**
 * 自定义请求和跳转控制类
 */

public class CustomActionController {

    //学习页面数据获取，未登录时只刷新列表
    public static void learningRequest(LearningPresenter pre) {
        if (UserDaoHelper.isLogin())
            pre.request();
        else pre.mvpView.refreshAdapter();
        // If no wap logo is cached, the presenter fetches the agency icon. Otherwise the view gets
        // the video logo URL from getIvLog, not the wap logo that was tested.
        if (ObjectUtil.isNullOrEmpty(UserDaoHelper.getLogoUrl().getAgency_wap_logo())) {
            pre.initAgecyIcon();
        } else {
            pre.mvpView.setIvLog(getIvLog());
        }
    }

    /**
     * Uses the same logo rule as learningRequest but skips the login check, and hands the video
     * logo to the presenter's returnIcon instead of to a view.
     */
    public static void discoverRequest(DiscoverPresenter pre) {
        if (ObjectUtil.isNullOrEmpty(UserDaoHelper.getLogoUrl().getAgency_wap_logo())) {
            pre.initAgecyIcon();
        } else {
            pre.returnIcon(getIvLog());
        }
    }

    //返回机构视频logo地址
    public static String getIvLog() {
        return UserDaoHelper.getLogoUrl().getAgency_video_logo();
    }

    //login页面返回
    public static void exitLoginView(Activity itsActivity) {
        itsActivity.finish();
    }

    //获取机构信息当成功时
    public static void getAgencyInfo(BasePresenter basePresenter, onAgencyInfoSuccess onAgencyInfoSuccess) {
        // Calls the success callback at once on the calling thread. No request is made, so callers
        // continue immediately.
        onAgencyInfoSuccess.onSuccess();
    }

    //createAgency_icon
    public static LoginBean.AgencyIconBean getAgencyIconBean(LoginBean loginBean) {
        // An empty or null LoginBean yields a new empty AgencyIconBean instead of reading its
        // field.
        return ObjectUtil.isNullOrEmpty(loginBean) ? new LoginBean.AgencyIconBean()
                : loginBean.getAgency_icon();
    }

    //preSavaUser
    public static void preSaveUser(LoginBean loginBean) {
        // Acts only when a history record exists for this user id. A first-time user gets no exam
        // saved here.
        HistoryUserBean historyUserBean = HistoryUserDaoHelper.getInstance().queryId(loginBean.getId());
        if (historyUserBean != null) {
            // The login response wins only if it has both a non-zero exam id and a non-empty name.
            // For example, current_exam 0 falls back to the exam stored in history.
            if (loginBean.getCurrent_exam() != 0 && !loginBean.getCurrent_exam_name().isEmpty()) {
                UserDaoHelper.savaExam("" + loginBean.getCurrent_exam(), loginBean.getCurrent_exam_name());
            } else {
                UserDaoHelper.savaExam(historyUserBean.exam_id, historyUserBean.exam_name);
            }
        }
    }

    //postSavaExam
    public static void postSavaExam(String examId, String examName) {
        // Stores the exam under the current user id, so a later preSaveUser for the same user can
        // restore it.
        HistoryUserBean historyUserBean = new HistoryUserBean(UserDaoHelper.getUserId(), examId, examName);
        HistoryUserDaoHelper.getInstance().addupdate(historyUserBean);
    }

    private static void agreementConfirm(final Activity context, final MyCourse data, final IDialog iDialog) {
        // Dismisses the dialog before leaving, so it doesn't stay attached to the activity being
        // navigated away from.
        iDialog.dismiss();
        SignDetailsAgreementActivity.startAction(context,
                "签署协议", "" + data.getAgreement().getAgreement_log_id());
    }

    private static void agreementCancel(final Activity context, final IDialog iDialog) {
        iDialog.dismiss();
        // Cancelling closes the whole page, not only the dialog.
        context.finish();
    }

    public static void checkNotAgreement(MyCourseAdapter adapter, Activity activity) {
    }

    public static boolean launchApp(Context context, UMessage msg) {
        // Returns false when there are no extras, when the "type" key is missing, or when the type
        // is unknown. In each of these cases no page is started.
        if (ObjectUtil.isNullOrEmpty(msg.extra))
            return false;
        Map<String, String> extraMap = msg.extra;
        boolean isReturn = extraMap.containsKey("type");
        if (isReturn) {
            String type = extraMap.get("type");
            Intent intent = new Intent();
            // A push callback may supply a non-Activity Context, and Android requires NEW_TASK to
            // start an activity from one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            switch (type) {
                case "item_feedback":
                    intent.setClass(context, FeedBackResultActivity.class);
                    context.startActivity(intent);
                    return true;
                case "live_remind":
                    intent.setClass(context, OnLineShowActivity.class);
                    context.startActivity(intent);
                    return true;
                case "course":
                    intent.setClass(context, MyCourseActivity.class);
                    context.startActivity(intent);
                    return true;
                case "order":
                    intent.setClass(context, MyOrderActivity.class);
                    // The "order", "tiku_buy" and "course_buy" types pass an "index" extra that
                    // the target activity reads. "order" and "course_buy" both pass 1, while
                    // "tiku_buy" passes 2.
                    intent.putExtra("index", 1);
                    context.startActivity(intent);
                    return true;
                case "mytiku":
                    intent.setClass(context, MyQuestionBankActivity.class);
                    context.startActivity(intent);
                    return true;
                case "system":
                    intent.setClass(context, SystemMessasgDetailActivity.class);
                    // A system message has no page of its own, so its title and text are packed
                    // into a MyMessageBean for the detail screen.
                    intent.putExtra("data", new MyMessageBean(msg.title, msg.text));
                    context.startActivity(intent);
                    return true;
                case "tiku_buy":
                    intent.setClass(context, MainActivity.class);
                    intent.putExtra("index", 2);
                    context.startActivity(intent);
                    return true;
                case "course_buy":
                    intent.setClass(context, MainActivity.class);
                    intent.putExtra("index", 1);
                    context.startActivity(intent);
                    return true;
                default:
                    return false;
            }
        } else {
            return false;
        }
    }

    public static boolean openUrl(Context context, UMessage msg) {
        // A message without a URL isn't handled here, and the caller sees false.
        if (ObjectUtil.isNullOrEmpty(msg.url))
            return false;//若url为空,该参数不起作用
        Intent intent = new Intent(context, WebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // WebActivity receives the target address and the message title as "url" and "title"
        // extras.
        intent.putExtra("url", msg.url);
        intent.putExtra("title", msg.title);
        context.startActivity(intent);
        return true;
    }

    public static boolean openActivity(Context context, UMessage msg) {
        return false;
    }

    public static boolean dealWithNotificationMessage(Context context, UMessage msg) {
        // Without extras or a "type" key, the result stays false.
        if (ObjectUtil.isNullOrEmpty(msg.extra))
            return false;
        Map<String, String> extraMap = msg.extra;
        boolean isLaunch = false;
        if (extraMap.containsKey("type")) {
            String type = extraMap.get("type");
            switch (type) {
                //需要登录的页面，未登录时返回true
                case "item_feedback":
                case "live_remind":
                case "course":
                case "order":
                case "mytiku":
                    // These pages need login, so the result is true only when logged out. For
                    // example, an "order" message while logged out returns true, and while logged
                    // in returns false.
                    isLaunch = !UserDaoHelper.isLogin();
                    break;
                case "system":
                case "tiku_buy":
                case "course_buy":
                // The purchase and system types, and any unknown type, never report true, whatever
                // the login state.
                default:
                    isLaunch = false;
                    break;
            }
        }
        return isLaunch;
    }

    public static boolean dealWithCustomAction(Context context, UMessage msg) {
        return false;
    }


    /**
     * @deprecated 已失效的逻辑
     */
    @Deprecated
    public static <V extends TextView> void bindYearText(V view, String agency_id) {
    }

    public static void checkUnreadMsgNumber(MinePresenter pre) {
        // Passes straight to the presenter, which performs the unread-count check itself.
        pre.checkUnreadMsgNumber();
    }
}
