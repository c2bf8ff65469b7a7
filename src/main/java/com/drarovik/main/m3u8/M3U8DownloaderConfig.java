/*
 * Holds one shared settings object: build returns that same instance every time, and the setters
 * return it so calls can chain.
 */
package com.drarovik.main.m3u8;

/**
 * m3u8 下载配置：保存目录与调试日志
 */
public class M3U8DownloaderConfig {
    private static final M3U8DownloaderConfig config = new M3U8DownloaderConfig();
    /**
     * enqueue reads this when a task is queued, so it has to be set before the first download.
     */
    private String saveDir;
    private boolean debugMode;

    public static M3U8DownloaderConfig build() {
        return config;
    }

    public M3U8DownloaderConfig setSaveDir(String saveDir) {
        this.saveDir = saveDir;
        return this;
    }

    public M3U8DownloaderConfig setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public String getSaveDir() {
        return saveDir;
    }

    public boolean isDebugMode() {
        return debugMode;
    }
}
