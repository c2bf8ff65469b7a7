/*
 * Holds one question with its paper and subject, the correct answer and the user's answer, all
 * read through getters only.
 */
package com.drarovik.main.chaosw.topic;

/**
 * 试题：answer 为正确答案，user_answer 为用户的作答（未作答时为空）
 */
public class TopicBean {
    private int id;
    private int paper_id;
    private String paper_name;
    private String subject_Id;
    private String title;
    private String answer;
    private String user_answer;

    public int getPaper_id() {
        return paper_id;
    }

    public String getPaper_name() {
        return paper_name;
    }

    public String getSubject_Id() {
        return subject_Id;
    }

    public String getTitle() {
        return title;
    }

    public String getAnswer() {
        return answer;
    }

    /**
     * SheetViewAdapter treats null and "" alike as unanswered and compares this to answer with
     * String.equals.
     */
    public String getUser_answer() {
        return user_answer;
    }
}
