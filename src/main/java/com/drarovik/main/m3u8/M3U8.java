/*
 * Collects the segment files of one m3u8 task; M3U8Downloader adds each file as it is fetched or
 * found on disk.
 */
package com.drarovik.main.m3u8;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个 m3u8 视频已下载的分片文件
 */
public class M3U8 {
    final List<File> tsFiles = new ArrayList<>();

    //已下载的字节数
    public long getFileSize() {
        long size = 0;
        for (File file : tsFiles) {
            size += file.length();
        }
        return size;
    }
}
