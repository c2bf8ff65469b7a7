/*
 * Plain progress message for one video with public fields; state has no setter and is assigned
 * directly.
 */
package com.drarovik.main.events;

/**
 * 下载进度事件：state 为课时状态（0 下载中，1 完成，-1 失败，-2 等待，-3 暂停）
 */
public class DownloadEvent {
    public String video_url;
    public String progress;
    public boolean status;
    /**
     * Boxed, so it stays null until set.
     */
    public Long video_id;
    public String state;

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setVideo_id(Long video_id) {
        this.video_id = video_id;
    }
}
