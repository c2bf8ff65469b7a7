/*
 * Plain holder for one history_user row: a user id with that user's exam id and exam name, all
 * public and mutable.
 */
package com.drarovik.main.chaosw.db.entity;

/**
 * 用户上次选择的考试
 */
public class HistoryUserBean {
    public String user_id;
    public String exam_id;
    public String exam_name;

    public HistoryUserBean(String user_id, String exam_id, String exam_name) {
        this.user_id = user_id;
        this.exam_id = exam_id;
        this.exam_name = exam_name;
    }
}
