/*
 * Pair of a category type code and its display name, both set by the constructor and only read
 * afterwards.
 */
package com.drarovik.main.chaosw.mvp.model;

/**
 * 错题记录的分类
 */
public class WrongRecordBean {
    private String type;
    private String name;

    public WrongRecordBean(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
