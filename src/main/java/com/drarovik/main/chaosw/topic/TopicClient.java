/*
 * Keeps one process-wide question session, reached through getInstance. Its setters return the
 * instance so calls can chain, and its topics list is shared by everything that draws questions.
 */
package com.drarovik.main.chaosw.topic;

import java.util.ArrayList;
import java.util.List;

/**
 * 做题状态：模式、错题类型、试卷与科目，以及已加载的试题（列表与答题卡共用）
 */
public class TopicClient {
    private static final TopicClient instance = new TopicClient();
    private int mode;
    private String realType;
    private String cnName;
    private String cnID;
    private String subjectId;
    /**
     * Final and never replaced, so every caller of getTopics, SheetViewAdapter included, shares
     * this one list.
     */
    private final List<TopicBean> topics = new ArrayList<>();

    public static TopicClient getInstance() {
        return instance;
    }

    //设置模式，同时清除上次的错题类型
    public TopicClient setMode(int mode) {
        // In a chain, setRealType must come after setMode: setMode(m).setRealType(t) keeps t,
        // while setRealType(t).setMode(m) leaves it null.
        this.mode = mode;
        this.realType = null;
        return this;
    }

    public int getMode() {
        return mode;
    }

    public TopicClient setRealType(String realType) {
        this.realType = realType;
        return this;
    }

    public String getRealType() {
        return realType;
    }

    public TopicClient setCnName(String cnName) {
        this.cnName = cnName;
        return this;
    }

    public TopicClient setCnID(String cnID) {
        this.cnID = cnID;
        return this;
    }

    public TopicClient setSubjectId(String subjectId) {
        this.subjectId = subjectId;
        return this;
    }

    public List<TopicBean> getTopics() {
        // Returns the live list itself, so a change made by any caller shows in every view built
        // on it.
        return topics;
    }
}
