/*
 * Keeps the logged-in user, the chosen exam and the agency icon in shared preferences through
 * SharedPrefUtil, with the user and the icon stored as Gson JSON under fixed keys. The user
 * getters parse the stored JSON again on every call, so isLogin, getUserId and getUserToken always
 * reflect the latest saveUser.
 */
package com.drarovik.main.chaosw.db;

import com.drarovik.main.chaosw.mvp.model.LoginBean;
import com.drarovik.main.chaosw.util.SharedPrefUtil;
import com.google.gson.Gson;

/**
 * 登录用户（USERDAO，JSON）、所选考试与机构图标的存储
 */
public class UserDaoHelper {
    private static final String USER = "USERDAO";
    private static final String EXAM_ID = "chaoswEXAM_ID";
    private static final String EXAM_NAME = "chaoswEXAM_NAME";
    private static final String LOGO = "chaoswLOGO";
    private static final Gson gson = new Gson();

    public static void saveUser(LoginBean loginBean) {
        SharedPrefUtil.getInstance().putString(USER, gson.toJson(loginBean));
    }

    public static LoginBean getUser() {
        return gson.fromJson(SharedPrefUtil.getInstance().getString(USER), LoginBean.class);
    }

    /**
     * Login state is only whether the stored user JSON parses to a non-null object; the token is
     * not checked.
     */
    public static boolean isLogin() {
        return getUser() != null;
    }

    public static String getUserId() {
        LoginBean user = getUser();
        // Null when no user parses; otherwise the id field, which can itself be null.
        return user == null ? null : user.getId();
    }

    public static String getUserToken() {
        LoginBean user = getUser();
        return user == null ? null : user.getToken();
    }

    /**
     * Id and name go under two separate keys, and getExamId reads back only the id.
     */
    public static void savaExam(String examId, String examName) {
        SharedPrefUtil.getInstance().putString(EXAM_ID, examId);
        SharedPrefUtil.getInstance().putString(EXAM_NAME, examName);
    }

    public static String getExamId() {
        return SharedPrefUtil.getInstance().getString(EXAM_ID);
    }

    public static void saveLogoUrl(LoginBean.AgencyIconBean iconBean) {
        SharedPrefUtil.getInstance().putString(LOGO, gson.toJson(iconBean));
    }

    //未保存时返回空的图标信息
    public static LoginBean.AgencyIconBean getLogoUrl() {
        LoginBean.AgencyIconBean iconBean = gson.fromJson(SharedPrefUtil.getInstance().getString(LOGO), LoginBean.AgencyIconBean.class);
        return iconBean == null ? new LoginBean.AgencyIconBean() : iconBean;
    }
}
