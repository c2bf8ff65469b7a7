/*
 * Carries one row of thread_infor: the thread, user and video ids, the URL, the start and end of
 * its range and its finish count, with end and finish settable.
 */
package com.drarovik.main.db;

/**
 * 下载线程记录：负责的字节区间与已完成的字节数
 */
public class ThreadInfor {
    private long threadId;
    private String userId;
    private long videoId;
    private String url;
    private long end;
    private long start;
    private long finish;

    /**
     * Takes end before start, the reverse of the column order start_pos, end_pos;
     * ThreadInforDaoHelper passes end_pos and then start_pos to match.
     */
    public ThreadInfor(long threadId, String userId, long videoId, String url, long end, long start, long finish) {
        this.threadId = threadId;
        this.userId = userId;
        this.videoId = videoId;
        this.url = url;
        this.end = end;
        this.start = start;
        this.finish = finish;
    }

    public long getThreadId() {
        return threadId;
    }

    public String getUserId() {
        return userId;
    }

    public long getVideoId() {
        return videoId;
    }

    public String getUrl() {
        return url;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public long getStart() {
        return start;
    }

    public long getFinish() {
        return finish;
    }

    public void setFinish(long finish) {
        this.finish = finish;
    }
}
