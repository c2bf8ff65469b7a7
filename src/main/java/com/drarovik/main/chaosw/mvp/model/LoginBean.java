/*
 * Model of the login response: user id, token, current exam id and name, and a nested agency icon
 * with wap and video logo addresses. The fields have only getters, so their values come from Gson
 * deserialization, as in UserDaoHelper and the login request.
 */
package com.drarovik.main.chaosw.mvp.model;

/**
 * 登录返回的用户信息
 */
public class LoginBean {
    private String id;
    private String token;
    private int current_exam;
    private String current_exam_name;
    private AgencyIconBean agency_icon;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public int getCurrent_exam() {
        return current_exam;
    }

    public String getCurrent_exam_name() {
        return current_exam_name;
    }

    public AgencyIconBean getAgency_icon() {
        return agency_icon;
    }

    //机构图标
    public static class AgencyIconBean {
        private String agency_wap_logo;
        private String agency_video_logo;

        public String getAgency_wap_logo() {
            return agency_wap_logo;
        }

        public String getAgency_video_logo() {
            return agency_video_logo;
        }
    }
}
