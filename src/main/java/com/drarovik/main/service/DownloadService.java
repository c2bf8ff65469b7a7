/*
 * Runs a foreground Android service that downloads GradeHour videos, sending M3U8 items to the
 * M3U8Downloader singleton and direct files through a probing thread followed by a
 * GradeDownloadTask. The static helpers send start or restart intents, and onStartCommand chooses
 * the path from the event-type extra. DownloadPreThread requests the URL, compares the content
 * length with free storage, sizes the target file and posts the result to the main-thread handler,
 * which either records a new task in the shared static map or marks the item's state "-1".
 * updateNotification reacts to DownloadEvent posts and stops the service once
 * checkAllDownloadFinish finds no active work. onCreate registers with EventBus and onDestroy
 * pauses, clears and unregisters.
 */
package com.drarovik.main.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.drarovik.main.R;
import com.drarovik.main.config.Configuration;
import com.drarovik.main.db.GradeHour;
import com.drarovik.main.db.GradeHourDaoHelper;
import com.drarovik.main.download.DownloadTask;
import com.drarovik.main.download.GradeDownloadTask;
import com.drarovik.main.events.DownloadEvent;
import com.drarovik.main.events.DownloadPauseEvent;
import com.drarovik.main.listener.FixM3U8DownloadListener;
import com.drarovik.main.m3u8.M3U8Downloader;
import com.drarovik.main.m3u8.M3U8DownloaderConfig;
import com.drarovik.main.m3u8.M3U8Task;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：下载服务
 */
public class DownloadService extends Service {
    //用于数据传递的key
    public static final String DOWNLOAD_DATA_KEY = "DOWNLOAD_DATA_KEY";
    /**
     * Holds DOWNLOAD_START or DOWNLOAD_RESTART, and onStartCommand treats any value other than
     * DOWNLOAD_START as a restart.
     */
    public static final String DOWNLOAD_EVENT_TYPE = "DOWNLOAD_EVENT_TYPE";

    //用于区分参数的标识
    public static final String DOWNLOAD_START = "DOWNLOAD_START";
    public static final String DOWNLOAD_RESTART = "DOWNLOAD_RESTART";

    /**
     * The same id names the channel when it is created and is set on the builder on Android 8.0+,
     * so both must match.
     */
    private static final String notificationId = "download-id";
    private static final String notificationName  = "download-name";

    //创建只有一个线程的线程池
    public static final ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
    /**
     * Tracks non-M3U8 tasks by video id in insertion order, and it is static so the static helpers
     * can reach it without a service instance; M3U8 work is tracked by M3U8Downloader instead.
     */
    private static LinkedHashMap<Long, DownloadTask> mapDownloadTasks = new LinkedHashMap<>();

    /**
     * Fetched lazily on the first showNotification call and reused after that.
     */
    private NotificationManager notificationManager = null;


    /**
     * A Handler built with no Looper argument binds to the thread that constructs the service,
     * which is the main thread, so results from DownloadPreThread are handled there: what 1 starts
     * and records a task, and what 4 marks a failure.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both obtainMessage calls in this file pass a GradeHour, so the cast holds for what 1
            // and what 4.
            GradeHour gh = (GradeHour) msg.obj;
            switch (msg.what) {
                case 1:
                    // The value returned by download() is stored under the video id and replaces
                    // any earlier entry for that id; stopDownloadTask and checkAllDownloadFinish
                    // read this map later.
                    mapDownloadTasks.put(gh.getVideo_id(), new GradeDownloadTask(gh).download());
                    break;
                case 4:
                    // Reached when the probe fails, errors out or finds too little storage.
                    GradeHourDaoHelper.updateGradeHourState(gh.getVideo_id(), "-1");
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Without this registration updateNotification would receive no DownloadEvent; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        // Set on the shared singleton each time the service is created, replacing any earlier
        // listener.
        M3U8Downloader.getInstance().setOnM3U8DownloadListener(new FixM3U8DownloadListener());
    }

    /**
     * 启动下载功能
     *
     * @param intent intent
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system passes a null intent when it recreates a sticky service, so there is no item
        // to download.
        if (intent == null){
            return START_STICKY;
        }
        GradeHour gh = (GradeHour) intent.getSerializableExtra(DOWNLOAD_DATA_KEY);
        // Foreground is entered on every start because the helpers use startForegroundService on
        // Android 8.0+, which requires the service to call startForeground soon afterwards.
        String type = intent.getStringExtra(DOWNLOAD_EVENT_TYPE);
        //启动为前台服务
        this.startForeground(1, showNotification());
        if (type.equals(DOWNLOAD_START)) {
            // M3U8 items get their save directory configured and are queued at once; other items
            // are probed on a new thread so that network work stays off the main thread.
            if (gh.isM3u8()) {
                initM3u8Download(gh);
                m3u8Download(gh);
            } else {
                new DownloadPreThread(gh).start();
            }
        } else {
            restartDownload(gh);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 初始化m3u8的数据
     */
    private void initM3u8Download(GradeHour gradeHour) {
        // mkdir creates only the last path level, so the parent of getDirPath must already exist.
        File dir = new File(gradeHour.getDirPath());

        //目录不存在则新建目录
        if (!dir.exists()) {
            dir.mkdir();
        }
        //设置下载配置
        M3U8DownloaderConfig.build()
                //设置保存地址
                .setSaveDir(dir.getAbsolutePath())
                //是否开启日志调试
                .setDebugMode(Configuration.LOGCAT);

    }

    /**
     * m3u8的下载方式
     *
     * @param gradeHour 数据参数
     */
    private void m3u8Download(final GradeHour gradeHour) {
        // The GradeHour travels with the task as ancillaryObject.
        M3U8Task task = new M3U8Task(gradeHour.getVideo_url());
        task.ancillaryObject = gradeHour;
        M3U8Downloader.getInstance().download(task);
    }

    /**
     * 根据状态码更新通知
     *
     * @param downloadEvent 事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateNotification(DownloadEvent downloadEvent) {
        // The subscription is sticky, so registering in onCreate delivers the most recent
        // DownloadEvent straight away.
        if (downloadEvent == null){
            return;
        }
        String updateStatus = downloadEvent.state;
        // Only the states "1", "-1" and "-3" re-post the notification, while every state triggers
        // the finish check below.
        if (updateStatus.equals("1") ||updateStatus.equals("-1")||updateStatus.equals("-3")) {
            this.startForeground(1, showNotification());
        }
        // The service stops itself here, which leads to onDestroy clearing the task map.
        if (checkAllDownloadFinish()) {
            stopService(new Intent(DownloadService.this, DownloadService.class));
        }
    }

    /**
     * 检测所有的列表下载完成
     * 没有全部下载完成,不关闭服务
     *
     * @return 是否已经全部下载完成
     */
    private Boolean checkAllDownloadFinish() {
        // Any queued M3U8 download keeps the service running, whatever the map holds.
        if (!M3U8Downloader.getInstance().isEmptyDownloadQueue()) {
            return false;
        }
        if (!mapDownloadTasks.isEmpty()) {
            for (Map.Entry<Long, DownloadTask> t : mapDownloadTasks.entrySet()) {
                // An entry counts as active when it is non-null and neither isAll nor isPause is
                // set; for example, a map holding one paused task and one finished task returns
                // true.
                if (t.getValue() != null && !t.getValue().isAll && !t.getValue().isPause) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * A new Notification is built on each call, and reusing id 1 in startForeground replaces the
     * one already shown.
     */
    private Notification showNotification() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists changes nothing, so repeated calls are
            // harmless.
            NotificationChannel channel = new NotificationChannel(notificationId, notificationName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

            builder = new Notification.Builder(this)
                    //设置小图标
                    .setSmallIcon(R.drawable.ic_launcher)
                    //设置通知内容
                    .setContentText(getResources().getString(R.string.app_name) +
                            getResources().getString(R.string.downloaing_msg))
                    //设置通知时间
                    .setWhen(System.currentTimeMillis());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                 builder.setChannelId(notificationId);
            }
        return builder.build();
    }

    /**
     * * 添加下载任务
     *
     * @param context 上下文
     * @param gh      数据参数
     */
    public static void startDownloadTasks(Context context, GradeHour gh) {
        // Differs from restartDownloadTasks only in the event-type extra.
        Intent startIntent = new Intent(context, DownloadService.class);
        startIntent.putExtra(DOWNLOAD_DATA_KEY, gh);
        startIntent.putExtra(DOWNLOAD_EVENT_TYPE, DOWNLOAD_START);

        // 大于8.0的手机必须要呼出前台服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(startIntent);
        } else {
            context.startService(startIntent);
        }

    }

    public static void restartDownloadTasks(Context context, GradeHour gh) {
        Intent startIntent = new Intent(context, DownloadService.class);
        startIntent.putExtra(DOWNLOAD_DATA_KEY, gh);
        startIntent.putExtra(DOWNLOAD_EVENT_TYPE, DOWNLOAD_RESTART);
        //大于8.0的手机必须要呼出前台服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(startIntent);
        } else {
            context.startService(startIntent);
        }
    }

    /**
     * * 停止下载任务
     *
     * @param context 上下文
     * @param gh      gh
     */
    public static void stopDownloadTask(Context context, GradeHour gh) {

        // M3U8 items are handed to M3U8Downloader.download as a new task and the method returns
        // without touching the map or posting a DownloadPauseEvent.
        if (gh.isM3u8()) {
            M3U8Task task = new M3U8Task(gh.getVideo_url());
            task.ancillaryObject = gh;
            M3U8Downloader.getInstance().download(task);
            return;
        }
        // Other items toggle: a tracked task is flagged isPause, removed and followed by
        // DownloadPauseEvent(true), while an untracked one is started again and followed by
        // DownloadPauseEvent(false).
        if (!mapDownloadTasks.isEmpty()) {
            DownloadTask downloadTask = mapDownloadTasks.get(gh.getVideo_id());
            if (downloadTask != null) {
                downloadTask.isPause = true;
                mapDownloadTasks.remove(gh.getVideo_id());
                EventBus.getDefault().post(new DownloadPauseEvent(true));
            } else {
                startDownloadTasks(context, gh);
                EventBus.getDefault().post(new DownloadPauseEvent(false));
            }
        } else {
            startDownloadTasks(context, gh);
            EventBus.getDefault().post(new DownloadPauseEvent(false));
        }

    }

    /**
     * 重新开始下载 判断下集合中是否存在相同正在下载下的任务
     *
     * @param gh gh
     */
    public void restartDownload(GradeHour gh) {
        // For M3U8 items the save directory is set again from this item before M3U8Downloader
        // restarts the task.
        if (gh.isM3u8()) {
            initM3u8Download(gh);
            M3U8Task task = new M3U8Task(gh.getVideo_url());
            task.ancillaryObject = gh;
            M3U8Downloader.getInstance().restartDownload(task);
            return;
        }

        // An id already present in the map is left alone, while an absent id is probed again as a
        // fresh download.
        if (!mapDownloadTasks.isEmpty()) {
            DownloadTask downloadTask = mapDownloadTasks.get(gh.getVideo_id());
            if (downloadTask != null) {
                return;
            }
            new DownloadPreThread(gh).start();
            EventBus.getDefault().post(new DownloadPauseEvent(false));
        } else {
            new DownloadPreThread(gh).start();
            EventBus.getDefault().post(new DownloadPauseEvent(false));
        }

    }

    /**
     * 删除 并暂停任务
     *
     * @param gh gh
     */
    public static void deleteDownloadTasks(GradeHour gh) {

        // M3U8 items are paused by URL; tracked tasks for other items are flagged and removed, and
        // no DownloadPauseEvent is posted.
        if (gh.isM3u8()) {
            M3U8Downloader.getInstance().pause(gh.getVideo_url());
            return;
        }
        if (!mapDownloadTasks.isEmpty()) {
            DownloadTask downloadTask = mapDownloadTasks.get(gh.getVideo_id());
            if (downloadTask != null) {
                downloadTask.isPause = true;
                mapDownloadTasks.remove(gh.getVideo_id());
            }
        }

    }

    /**
     * Flags every tracked task isPause but leaves it in the map, and any exception thrown while
     * iterating ends the loop with nothing reported.
     */
    public static void stopAllDownloadTasks() {
        try {
            //修改下载状态
            for (Map.Entry<Long, DownloadTask> task : mapDownloadTasks.entrySet()) {
                task.getValue().isPause = true;
            }
        } catch (Exception e) {

        }
    }

    /**
     * 获取后缀
     *
     * @param url url
     * @return 返回当前链接的后缀
     * */
    public static String getUrlSuffix(String url) {
        // Any URL not containing ".m3u8", including null or empty, gives ".mp4"; for example,
        // "a/b.m3u8?x=1" gives ".m3u8".
        String suffixStr = ".mp4";
        if (!TextUtils.isEmpty(url)) {
            if (url.contains(".m3u8")) {
                suffixStr = ".m3u8";
            }
        }
        return suffixStr;
    }


    /**
     * Get sd card available size
     *
     * @return size
     */
    public static long getSdAvaliableSize() {
        // Falls back to the data directory when external storage is missing; the result is
        // available blocks times block size, so 1000 blocks of 4096 bytes give 4,096,000.
        File path = Environment.getExternalStorageDirectory();
        if (null == path || !path.exists()) {
            LogUtils.d("createPath:未检测到SD卡,将使用内部存储! ");
            path = Environment.getDataDirectory();
        }
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return availableBlocks * blockSize;
    }

    /**
     * An inner class, so it can call the service's startForeground, stopForeground,
     * showNotification and handler.
     */
    private class DownloadPreThread extends Thread {
        private GradeHour gradeHour;

        public DownloadPreThread(GradeHour gradeHour) {
            this.gradeHour = gradeHour;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(gradeHour.getVideo_url());// 新建一个URL对象
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(4 * 1000);// 设置超时时间为4秒
                conn.setRequestMethod("GET");// 设置请求方式为GET
                conn.setRequestProperty("Referer", "video.example");// 设置请求来源
                // 判断请求Url是否成功
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

                    // getContentLength gives -1 when the length is unknown; the method then
                    // returns with no handler message, no state change and the notification still
                    // shown.
                    Long lenght = (long) conn.getContentLength();
                    if (lenght <= 0){
                        return;
                    }
                    File cacheFile = new File(gradeHour.getCache_path());
                    if (!cacheFile.exists()) {
                        cacheFile.mkdir();
                    }
                    // The name joins title, id and suffix, so title "Intro", id 42 and a plain mp4
                    // URL give "Intro42.mp4".
                    String fileName = gradeHour.getTitle() + gradeHour.getVideo_id() + DownloadService.getUrlSuffix(gradeHour.getVideo_url());
                    File file = new File(cacheFile, fileName);

                    //存储空间不足情况
                    if (lenght > getSdAvaliableSize()) {
                        // When the reported length exceeds free space, the notification is removed
                        // and message 4 marks the item "-1".
                        stopForeground(true);
                        handler.obtainMessage(4, gradeHour).sendToTarget();
                    } else {
                        // Mode "rwd" writes content synchronously, and setLength sizes the file to
                        // the full content length before any data arrives.
                        try (RandomAccessFile raf = new RandomAccessFile(file, "rwd")) {
                            raf.setLength(lenght);
                        }
                        // The length is stored both in the database and on the object sent to the
                        // handler, so the GradeDownloadTask built there sees it.
                        GradeHourDaoHelper.updateGradeHourLength(lenght, gradeHour.getVideo_id());
                        //更新现在的数据
                        gradeHour.setLenght(lenght);
                        //启动为前台服务
                        startForeground(1, showNotification());
                        // Task creation happens on the main thread through the handler.
                        handler.obtainMessage(1, gradeHour).sendToTarget();
                    }

                } else {
                    // Any code other than 200, such as 404, is treated as a failure.
                    stopForeground(true);
                    handler.obtainMessage(4, gradeHour).sendToTarget();
                }
            } catch (Exception e) {
                // Exceptions, including the 4-second connect timeout, fail the download as an
                // error answer does.
                e.printStackTrace();
                stopForeground(true);
                handler.obtainMessage(4, gradeHour).sendToTarget();
            } finally {
                if (conn != null) {
                    // Runs on every path, including the early return for an unknown length.
                    conn.disconnect();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tasks are flagged before the map is cleared, since they can no longer be reached from
        // here afterwards.
        stopAllDownloadTasks();
        mapDownloadTasks.clear();
        // This clears sticky events of every type, so the next registration does not replay an old
        // DownloadEvent.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        stopForeground(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }
}
