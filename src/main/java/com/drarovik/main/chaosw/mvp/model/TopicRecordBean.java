/*
 * One answer record with id, name and time, filled from the record list response; it has no
 * setters.
 */
package com.drarovik.main.chaosw.mvp.model;

/**
 * 做题记录
 */
public class TopicRecordBean {
    private int id;
    private String name;
    private String time;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }
}
