/*
 * Downloads m3u8 videos one at a time on a single worker thread. download, restartDownload and
 * pause change the shared queue under this object's lock. enqueue adds a task and hands run to the
 * worker; run then reads the playlist, fetches each missing segment into the save directory, and
 * ends the task as success, pause or error. Each step is reported to the listener, either on the
 * worker thread or on the thread that called download or pause.
 */
package com.drarovik.main.m3u8;

import com.blankj.utilcode.util.LogUtils;
import com.drarovik.main.listener.FixM3U8DownloadListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * m3u8 下载器：按队列逐个下载，读取播放列表后把每个分片保存到保存目录，已完整的分片不再下载
 */
public class M3U8Downloader {
    private static final M3U8Downloader instance = new M3U8Downloader();
    /**
     * With one thread, queued tasks run strictly in order, each to its end before the next starts.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    //等待中与下载中的任务
    private final List<M3U8Task> queue = new ArrayList<>();
    /**
     * Must be set before the first task is queued, since enqueue, run and pause call it without a
     * null check.
     */
    private FixM3U8DownloadListener listener;

    public static M3U8Downloader getInstance() {
        return instance;
    }

    public void setOnM3U8DownloadListener(FixM3U8DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * 加入下载队列；同一地址的任务正在下载时则暂停它
     */
    public synchronized void download(M3U8Task task) {
        // The URL is the key, so a second task with the same URL is never queued beside the first.
        M3U8Task queued = find(task.url);
        if (queued == null) {
            enqueue(task);
        } else if (queued.state == M3U8Task.DOWNLOADING) {
            // Calling download again on a URL that is downloading acts as a pause; on a URL still
            // pending it does nothing.
            pause(task.url);
        }
    }

    //继续已暂停的任务
    public synchronized void restartDownload(M3U8Task task) {
        // Unlike download, this never pauses; a URL already in the queue is left as it is.
        if (find(task.url) == null) {
            enqueue(task);
        }
    }

    public synchronized void pause(String url) {
        M3U8Task task = find(url);
        if (task == null) {
            return;
        }
        if (task.state == M3U8Task.DOWNLOADING) {
            // A running task cannot be stopped from here: fetch reads the flag at its next chunk,
            // and run then ends the task as paused.
            task.pauseRequested = true;
        } else {
            // A pending task is dropped from the queue now, and when the worker reaches it, run
            // finds it gone and returns.
            end(task, M3U8Task.PAUSE);
            listener.onDownloadPause(task);
        }
    }

    public synchronized boolean isEmptyDownloadQueue() {
        return queue.isEmpty();
    }

    private M3U8Task find(String url) {
        for (M3U8Task task : queue) {
            if (task.url.equals(url)) return task;
        }
        return null;
    }

    private void enqueue(final M3U8Task task) {
        // The directory is copied when the task is queued, so later config changes do not move
        // tasks already queued.
        task.saveDir = M3U8DownloaderConfig.build().getSaveDir();
        task.state = M3U8Task.PENDING;
        queue.add(task);
        listener.onDownloadPending(task);
        worker.execute(() -> run(task));
    }

    private synchronized void end(M3U8Task task, int state) {
        queue.remove(task);
        task.state = state;
    }

    private void run(M3U8Task task) {
        synchronized (this) {
            // Skips tasks paused while pending; the state changes under the lock, so pause sees
            // either PENDING or DOWNLOADING.
            if (!queue.contains(task)) return;
            task.state = M3U8Task.DOWNLOADING;
        }
        // The network work below runs outside the lock, so pause and download can still be called
        // in the meantime.
        listener.onDownloadPrepare(task);
        try {
            List<URL> segments = readPlaylist(new URL(task.url));
            for (int i = 0; i < segments.size(); i++) {
                String path = segments.get(i).getPath();
                File file = new File(task.saveDir, path.substring(path.lastIndexOf('/') + 1));
                // A file already present counts as complete, because fetch only renames a fully
                // read segment into place; such a file is skipped, not fetched again.
                if (!file.exists() && !fetch(task, segments.get(i), file)) {
                    end(task, M3U8Task.PAUSE);
                    listener.onDownloadPause(task);
                    return;
                }
                task.getM3U8().tsFiles.add(file);
                if (M3U8DownloaderConfig.build().isDebugMode()) LogUtils.d("m3u8 分片 " + file);
                // Reports every segment, skipped ones included: the third of 10 gives total 10 and
                // index 3.
                listener.onDownloadItem(task, file.length(), segments.size(), i + 1);
            }
            end(task, M3U8Task.SUCCESS);
            listener.onDownloadSuccess(task);
        } catch (IOException e) {
            end(task, M3U8Task.ERROR);
            listener.onDownloadError(task, e);
        }
    }

    private static InputStream open(URL url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(4000);
        // Any status other than 200 throws.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException(url + " HTTP " + conn.getResponseCode());
        }
        return conn.getInputStream();
    }

    private static List<URL> readPlaylist(URL url) throws IOException {
        List<URL> segments = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(open(url), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) segments.add(new URL(url, line));
            }
        }
        return segments;
    }

    /**
     * 下载一个分片，完整后才以分片名保存；暂停时丢弃未完成的部分并返回 false
     */
    private static boolean fetch(M3U8Task task, URL url, File file) throws IOException {
        File part = new File(file.getPath() + ".part");
        // Writes to a .part file first, so an interrupted read never leaves a file under the final
        // name, which run would treat as done.
        try (InputStream in = open(url); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[4 * 1024];
            int length;
            while ((length = in.read(buffer)) != -1) {
                if (task.pauseRequested) {
                    // The flag is cleared here so a later restart of the same task does not pause
                    // at once.
                    task.pauseRequested = false;
                    // The stream is closed before the delete; the close done afterwards by
                    // try-with-resources has no effect.
                    out.close();
                    part.delete();
                    return false;
                }
                out.write(buffer, 0, length);
            }
        }
        // A failed rename throws, and run then ends the task as error.
        if (!part.renameTo(file)) throw new IOException("rename " + part);
        return true;
    }
}
