/*
 * Event carrying one int position, fixed when it is constructed.
 */
package com.drarovik.main.chaosw.event;

/**
 * 跳转到指定题号
 */
public class IndexEvent {
    public final int position;

    public IndexEvent(int position) {
        this.position = position;
    }
}
