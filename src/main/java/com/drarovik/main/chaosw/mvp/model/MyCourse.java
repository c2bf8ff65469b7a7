/*
 * Course entry with a name and a nested agreement holding an agreement log id; the id field has no
 * getter.
 */
package com.drarovik.main.chaosw.mvp.model;

/**
 * 我的课程
 */
public class MyCourse {
    private int id;
    private String name;
    private Agreement agreement;

    public String getName() {
        return name;
    }

    public Agreement getAgreement() {
        return agreement;
    }

    //课程协议
    public static class Agreement {
        private int agreement_log_id;

        public int getAgreement_log_id() {
            return agreement_log_id;
        }
    }
}
