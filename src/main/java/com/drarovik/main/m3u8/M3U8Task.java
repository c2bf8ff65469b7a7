/*
 * One download, keyed by its url; the downloader sets saveDir and state and fills the segment
 * list.
 */
package com.drarovik.main.m3u8;

/**
 * m3u8 下载任务，state：1 等待，2 下载中，3 成功，4 失败，5 暂停
 */
public class M3U8Task {
    public static final int PENDING = 1;
    public static final int DOWNLOADING = 2;
    public static final int SUCCESS = 3;
    public static final int ERROR = 4;
    public static final int PAUSE = 5;

    final String url;
    String saveDir;
    /**
     * Starts at 0, which matches no constant, until the task is queued.
     */
    volatile int state;
    /**
     * Set by pause and cleared by the fetch that acts on it.
     */
    volatile boolean pauseRequested;
    private M3U8 m3u8 = new M3U8();
    //附带的业务数据
    public Object ancillaryObject;

    public M3U8Task(String url) {
        this.url = url;
    }

    public int getState() {
        return state;
    }

    public M3U8 getM3U8() {
        return m3u8;
    }
}
