/*
 * Message title and text, Serializable so it can travel as the "data" extra read by the message
 * detail activity.
 */
package com.drarovik.main.chaosw.mvp.model;

import java.io.Serializable;

/**
 * 系统消息
 */
public class MyMessageBean implements Serializable {
    private String title;
    private String text;

    public MyMessageBean(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
