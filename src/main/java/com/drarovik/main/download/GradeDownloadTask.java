/*
 * Downloads one course video by splitting its byte length into ranges, each fetched by a
 * DownloadThread with an HTTP Range request and written at its own offset in one shared cache
 * file. download() loads the saved per-range ThreadInfor records or creates new ones, stores them
 * and submits one thread per range to DownloadService's pool. Threads add bytes to the shared
 * mFinishd counter under the task lock, save progress and post sticky DownloadEvents. A call to
 * checkAllThread that finds every range finished marks the video done ("1") and deletes its range
 * records. A pause or any failure stops the threads with state "-3" or "-1", keeping saved offsets
 * for a later resume.
 */
package com.drarovik.main.download;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.drarovik.main.db.GradeHour;
import com.drarovik.main.db.GradeHourDaoHelper;
import com.drarovik.main.db.ThreadInfor;
import com.drarovik.main.db.ThreadInforDaoHelper;
import com.drarovik.main.events.DownloadEvent;
import com.drarovik.main.service.DownloadService;
import com.drarovik.main.utils.SharedPrefUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GradeDownloadTask extends DownloadTask {

    private GradeHour gradeHour;
    /**
     * Number of byte ranges, and so threads, used only when no saved ranges exist; a value of 0
     * makes the split in commonDownload divide by zero.
     */
    private int threadCount = 1;//线程数量
    private List<DownloadThread> downloadThreads;
    /**
     * Bytes done across all ranges, including bytes saved by earlier runs; guarded by the task
     * lock, the same lock the synchronized methods hold.
     */
    private long mFinishd = 0;

    public GradeDownloadTask(GradeHour gradeHour) {
        this.gradeHour = gradeHour;
    }

    public GradeDownloadTask(GradeHour gradeHour, int threadCount) {
        this.gradeHour = gradeHour;
        this.threadCount = threadCount;
    }

    /**
     * Picks the cache file extension: ".m3u8" when the URL contains it, otherwise ".mp4", which is
     * also what a null or empty URL gets.
     */
    public static String getUrlSuffix(String url) {
        if (!TextUtils.isEmpty(url) && url.contains(".m3u8"))
            return ".m3u8";
        else
            return ".mp4";
    }

    /**
     * Each thread calls this after setting isFinish, and it returns while any thread in
     * downloadThreads is unfinished. Only a call that sees every range finished records state "1"
     * with the final byte count, deletes the saved ranges and posts the completion event; the
     * argument is used only for logging.
     */
    public synchronized void checkAllThread(ThreadInfor threadInfor) {
        for (DownloadThread downloadThread : downloadThreads) {
            if (!downloadThread.isFinish)
                return;
        }
        isAll = true;
        GradeHourDaoHelper.updateGradeHourFinish(mFinishd
                , gradeHour.getVideo_id(), "1");//完成此视频下载，改变状态为1
        ThreadInforDaoHelper.deleteThread(gradeHour.getVideo_id());//删除线程记录
        LogUtils.d("下载完成" + mFinishd + "\n状态变更1\n删除线程" + threadInfor.getFinish());
        sendEventBus(gradeHour.getVideo_url(), mFinishd, gradeHour.getLenght()
                , gradeHour.getVideo_id(), "1");
    }

    private void commonDownload() {
        List<ThreadInfor> threads = ThreadInforDaoHelper.getThreads(gradeHour.getVideo_id());
        LogUtils.d("查询线程个数" + threads.size());
        // Example with length 1000 and threadCount 3: byteCount is 333, giving ranges 0–332,
        // 333–665 and 666–998, then the last end is replaced by 1000, so the remainder of the
        // division goes to the last range.
        if (threads.size() == 0) {//如果没有线程，生成新的线程数组并保存到数据库
            LogUtils.d("长度" + gradeHour.getLenght());
            Long byteCount = gradeHour.getLenght() / threadCount;
            for (int i = 0; i < threadCount; i++) {
                // Ids are the current time plus the loop index, so ranges created in one pass get
                // distinct ids.
                ThreadInfor threadInfor = new ThreadInfor(System.currentTimeMillis() + i
                        , SharedPrefUtil.getInstance().getUserID()
                        , gradeHour.getVideo_id(), gradeHour.getVideo_url()
                        , byteCount * (i + 1) - 1, byteCount * i, 0L);
                if (i == threadCount - 1) {
                    threadInfor.setEnd(gradeHour.getLenght());
                }
                threads.add(threadInfor);
            }

        }
        downloadThreads = new ArrayList<>();
        for (ThreadInfor ti : threads) {
            LogUtils.d("添加" + threads.size());
            LogUtils.d("添加" + ti.getThreadId());
            DownloadThread thread = new DownloadThread(ti);
            // A range is inserted only if its id is not already stored, so a resume keeps the
            // stored finish counts.
            if (!ThreadInforDaoHelper.isExist(ti.getThreadId())) {
                ThreadInforDaoHelper.increaseThread(ti);
                LogUtils.d("插入线程");
            }
            ThreadInforDaoHelper.updateThread(gradeHour.getVideo_url(), ti.getThreadId());
            // A pool that refuses the thread is only logged; the thread is still added to
            // downloadThreads, where checkAllThread will count it as unfinished.
            try {
                DownloadService.threadPoolExecutor.execute(thread);
            } catch (Exception e) {
                LogUtils.d("" + e.getMessage());
            }

            downloadThreads.add(thread);
        }
    }

    @Override
    public DownloadTask download() {
        commonDownload();
        return this;
    }

    @Override
    public synchronized void sendEventBus(String url, long finishd, long lenght, Long video_id, String state) {
        event = new DownloadEvent();
        event.setVideo_url(url);
        event.setProgress(String.format("%.2f", (float) finishd / lenght));
        if (finishd / lenght == 1) {
            event.setStatus(true);
        } else {
            event.setStatus(false);
        }

        event.setVideo_id(video_id);
        event.state = state;
        // Sticky, so a subscriber that registers later still receives the latest progress. Each
        // post gets its own event object, so a later post does not change one being delivered.
        EventBus.getDefault().postSticky(event);
    }

    public class DownloadThread extends Thread {

        private ThreadInfor threadInfor;
        /**
         * Set only once this range is complete; checkAllThread reads it to decide whether the
         * whole video is done.
         */
        private boolean isFinish = false;

        public DownloadThread(ThreadInfor threadInfor) {
            this.threadInfor = threadInfor;
        }

        @Override
        public void run() {
            GradeHourDaoHelper.updateGradeHourState(gradeHour.getVideo_id(), "0");//更新课时状态为下载中
            HttpURLConnection conn = null;
            RandomAccessFile randomAccessFile = null;
            BufferedInputStream bis = null;
            try {
                // A range that an earlier run saved to its end needs no request. The last range ends
                // at the full length, so its last byte is lenght - 1.
                if (threadInfor.getStart() + threadInfor.getFinish() > Math.min(threadInfor.getEnd(), gradeHour.getLenght() - 1)) {
                    // Example: with length 1000, the last range 666–1000 has a last byte of 999. A
                    // saved finish of 334 makes 666+334=1000 exceed it, so the saved bytes are
                    // counted and the thread ends without a request.
                    synchronized (GradeDownloadTask.this) {
                        mFinishd += threadInfor.getFinish();
                    }
                    isFinish = true;
                    checkAllThread(threadInfor);
                    return;
                }
                URL url = new URL(gradeHour.getVideo_url());
                //HttpURLConnection支持HTTP连接
                conn = (HttpURLConnection) url.openConnection();
                //设置请求超时时间
                conn.setConnectTimeout(3000);
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Referer", "media.example");
                conn.setRequestProperty("Range", "bytes=" + (threadInfor.getStart() + threadInfor.getFinish()) + "-" + threadInfor.getEnd() + "");
                LogUtils.d("bytes=" + (threadInfor.getStart() + threadInfor.getFinish()) + "-" + threadInfor.getEnd() + "");
                LogUtils.d(conn.getResponseCode() + "");
                // Only a 206 reply means the server honoured the Range. The saved finish is added
                // to mFinishd once here, so resumed bytes count toward the total before new bytes
                // arrive.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
                    synchronized (GradeDownloadTask.this) {
                        mFinishd += threadInfor.getFinish();//当前进度所有的线程的实时进度
                    }
                    long time = System.currentTimeMillis();//下载进度更新时间
                    bis = new BufferedInputStream(conn.getInputStream());
                    // All threads write to the same file, named from cache path, title, video id
                    // and suffix. "rwd" mode writes content to the device synchronously, and
                    // seeking to start+finish puts new bytes right after what was saved.
                    randomAccessFile = new RandomAccessFile(new File(gradeHour.getCache_path() + File.separator + gradeHour.getTitle() + gradeHour.getVideo_id() + getUrlSuffix(gradeHour.getVideo_url())), "rwd");
                    randomAccessFile.seek(threadInfor.getStart() + threadInfor.getFinish());//定位文件输出起始位置
                    byte[] buffer = new byte[4 * 1024];
                    int length;
                    while ((length = bis.read(buffer)) != -1) {
                        randomAccessFile.write(buffer, 0, length);
                        synchronized (GradeDownloadTask.this) {
                            mFinishd += length;
                        }
                        // The finish count grows only after the write, so a saved value never
                        // counts bytes that are not yet in the file.
                        threadInfor.setFinish(threadInfor.getFinish() + length);
                        if (System.currentTimeMillis() - time > 1500) {//间隔1.5S更新下载进度
                            time = System.currentTimeMillis();
                            sendEventBus(gradeHour.getVideo_url(), mFinishd, gradeHour.getLenght()
                                    , gradeHour.getVideo_id(), "0");
                            // Progress is saved only at these intervals and on pause or failure,
                            // so after an abrupt stop up to about 1.5 s of bytes are fetched again
                            // on resume.
                            ThreadInforDaoHelper.updateThread(threadInfor.getThreadId(), threadInfor.getFinish());
                            GradeHourDaoHelper.updateGradeHourFinish(mFinishd, gradeHour.getVideo_id());
                        }
                        // isPause is checked after each chunk, so a pause takes effect within one
                        // 4 KB read. The thread returns without setting isFinish, leaving its
                        // range for a later resume.
                        if (isPause) {//暂停
                            ThreadInforDaoHelper.updateThread(threadInfor.getThreadId(), threadInfor.getFinish());
                            GradeHourDaoHelper.updateGradeHourFinish(mFinishd, gradeHour.getVideo_id()
                                    , "-3");//更新暂停此课程状态
                            sendEventBus(gradeHour.getVideo_url(), mFinishd, gradeHour.getLenght()
                                    , gradeHour.getVideo_id(), "-3");
                            LogUtils.d("暂停更新此线程完成长度" + threadInfor.getFinish() + "\n状态变更-1\n暂停更新此课程完成长度" + mFinishd);
                            return;

                        }
                    }
                    isFinish = true;
                    checkAllThread(threadInfor);//检查线程是否全部完成
                } else {
                    // A server that ignores the Range (200) or refuses it (416) fails the download.
                    throw new IOException("Range not served: HTTP " + conn.getResponseCode());
                }
            } catch (Exception e) {
                // Setting isPause makes the other threads of this task stop at their next chunk
                // through the pause branch, so one failed range halts the whole download.
                isPause = true;
                ThreadInforDaoHelper.updateThread(threadInfor.getThreadId(), threadInfor.getFinish());
                GradeHourDaoHelper.updateGradeHourFinish(mFinishd, gradeHour.getVideo_id()
                        , "-1");//更新暂停此课程状态
                sendEventBus(gradeHour.getVideo_url(), mFinishd, gradeHour.getLenght()
                        , gradeHour.getVideo_id(), "-1");
                LogUtils.d("暂停更新此线程完成长度" + threadInfor.getFinish() + "\n状态变更-1\n暂停更新此课程完成长度" + mFinishd);
                e.printStackTrace();
            } finally {
                try {
                    // Closes whatever was opened.
                    if (randomAccessFile != null)
                        randomAccessFile.close();
                    if (bis != null)
                        bis.close();
                    if (conn != null)
                        conn.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

    }
}
