/*
 * Describes one lesson video saved for download: its id, source URL, title, cache and folder
 * paths, and the lenght and finish counters that GradeHourDaoHelper keeps in its grade_hour table.
 */
package com.drarovik.main.db;

import com.drarovik.main.service.DownloadService;

import java.io.Serializable;

/**
 * 课时视频的下载记录
 */
public class GradeHour implements Serializable {
    private long video_id;
    private String video_url;
    private String title;
    private String cache_path;
    private String dirPath;
    /**
     * Spelled lenght as in the grade_hour column; this and finish stay 0 until set.
     */
    private long lenght;
    private long finish;

    public GradeHour(long video_id, String video_url, String title, String cache_path, String dirPath) {
        this.video_id = video_id;
        this.video_url = video_url;
        this.title = title;
        this.cache_path = cache_path;
        this.dirPath = dirPath;
    }

    public long getVideo_id() {
        return video_id;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getTitle() {
        return title;
    }

    public String getCache_path() {
        return cache_path;
    }

    public String getDirPath() {
        return dirPath;
    }

    public long getLenght() {
        return lenght;
    }

    public void setLenght(long lenght) {
        this.lenght = lenght;
    }

    public long getFinish() {
        return finish;
    }

    public void setFinish(long finish) {
        this.finish = finish;
    }

    /**
     * True only when DownloadService.getUrlSuffix returns exactly ".m3u8"; a null suffix or
     * ".M3U8" gives false.
     */
    public boolean isM3u8() {
        return ".m3u8".equals(DownloadService.getUrlSuffix(video_url));
    }
}
