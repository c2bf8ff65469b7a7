/*
 * Base for a download whose subclasses implement starting it and reporting its progress.
 */
package com.drarovik.main.download;

import com.drarovik.main.events.DownloadEvent;

/**
 * 下载任务：isAll 全部完成，isPause 暂停（由服务设置，下载线程读取）
 */
public abstract class DownloadTask {
    /**
     * Both flags are volatile, so a value set by one thread is seen by the download thread at its
     * next read.
     */
    public volatile boolean isAll;
    public volatile boolean isPause;
    protected DownloadEvent event;

    public abstract DownloadTask download();

    public abstract void sendEventBus(String url, long finishd, long lenght, Long video_id, String state);
}
