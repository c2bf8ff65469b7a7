/*
 * Turns M3U8 download callbacks into grade hour database writes and sticky EventBus posts, but
 * only for tasks whose ancillaryObject is a GradeHour. Most callbacks route into one synchronized
 * sender, which picks the write by task state, rebuilds a DownloadEvent from the GradeHour's
 * finish and length, and posts it. Pending also writes the state before sending, and progress
 * callbacks do nothing.
 */
package com.drarovik.main.listener;

import com.drarovik.main.db.GradeHour;
import com.drarovik.main.db.GradeHourDaoHelper;
import com.drarovik.main.events.DownloadEvent;
import com.drarovik.main.m3u8.M3U8Task;

import org.greenrobot.eventbus.EventBus;

public class FixM3U8DownloadListener{
    private DownloadEvent downloadEvent;

    
    /**
     * Arguments go in as (totalTs, curTs), so the sender stores curTs as finish and totalTs as
     * length; itemFileSize is unused.
     */
    public void onDownloadItem(M3U8Task task, long itemFileSize, int totalTs, int curTs) {
        sendM3u8DownloadEvent(task ,totalTs, curTs);
    }

    public void onDownloadSuccess(M3U8Task task) {
        sendM3u8DownloadEvent(task);
    }


    public void onDownloadPause(M3U8Task task) {
        sendM3u8DownloadEvent(task);
    }


    public void onDownloadPending(M3U8Task task) {
        // Unless the state is DOWNLOADING or SUCCESS, the sender writes the same state again.
        if (task.ancillaryObject != null && task.ancillaryObject instanceof GradeHour) {
            GradeHour g = (GradeHour) task.ancillaryObject;
            GradeHourDaoHelper.updateGradeHourState(g.getVideo_id(),M3U8DownloadToGradeState(task.getState()));
            sendM3u8DownloadEvent(task);
        }
    }


    public void onDownloadPrepare(M3U8Task task) {
        sendM3u8DownloadEvent(task);
    }


    public void onDownloadProgress(M3U8Task task) {
    }

    
    public void onDownloadError(M3U8Task task, Throwable errorMsg) {
        sendM3u8DownloadEvent(task);
    }

    // Maps an M3U8 task state code to the grade hour state string
    private String M3U8DownloadToGradeState(int M3U8DownloadState){
        // -1 and PENDING both map to "-2", and any code not listed falls through to "-1".
        switch (M3U8DownloadState){
            case -1:
            case M3U8Task.PENDING:
                return "-2";
            case M3U8Task.DOWNLOADING:
                return "0";
            case M3U8Task.SUCCESS:
                return "1";
            case M3U8Task.PAUSE:
                return "-3";
        }
        return "-1";
    }

    public void sendM3u8DownloadEvent(M3U8Task task){
        // With null counts a DOWNLOADING task writes nothing to the database but still posts an
        // event.
        sendM3u8DownloadEvent(task,null,null);
    }

    /**
     * Synchronized because every callback shares the downloadEvent field.
     */
    private synchronized void sendM3u8DownloadEvent(M3U8Task task, Integer progress, Integer totalProgress){
        if (task.ancillaryObject != null && task.ancillaryObject instanceof GradeHour) {
            GradeHour g = (GradeHour) task.ancillaryObject;
            switch (task.getState()){
                case M3U8Task.DOWNLOADING:
                    // Only the per-segment callback supplies both counts, so only it records
                    // segment progress.
                    if (progress != null && totalProgress != null) {
                        g.setFinish((long) totalProgress);
                        g.setLenght((long) progress);
                        GradeHourDaoHelper.update(totalProgress,progress,g.getVideo_id(),M3U8DownloadToGradeState(task.getState()));
                    }
                    break;
                case M3U8Task.SUCCESS:
                    // Finish and length both become the file size, so progress reads "1.00" and
                    // status turns true when that size is above zero.
                    g.setFinish(task.getM3U8().getFileSize());
                    g.setLenght(task.getM3U8().getFileSize());
                    GradeHourDaoHelper.update(task.getM3U8().getFileSize(),task.getM3U8().getFileSize(),g.getVideo_id(),M3U8DownloadToGradeState(task.getState()));
                    break;
                default:
                    GradeHourDaoHelper.updateGradeHourState(g.getVideo_id(),M3U8DownloadToGradeState(task.getState()));
            }
            // Each post gets its own event object, and each sticky post replaces the previous one
            // for later subscribers.
            downloadEvent = new DownloadEvent();
            downloadEvent.setVideo_url(g.getVideo_url());
            // 50 finished of 200 gives "0.25".
            downloadEvent.setProgress(String.format("%.2f", g.getFinish() / (float)g.getLenght()));
            // Integer division: 199 over 200 gives 0, so status is true only once finish reaches
            // length. A length not known yet (0) gives false.
            if (g.getLenght() > 0 && g.getFinish() / g.getLenght() == 1) {
                downloadEvent.setStatus(true);
            } else {
                downloadEvent.setStatus(false);
            }
            downloadEvent.setVideo_id(g.getVideo_id());
            // The same mapped string that was written to the database.
            downloadEvent.state = M3U8DownloadToGradeState(task.getState());
            // Sticky, so a subscriber registering later still receives the latest state.
            EventBus.getDefault().postSticky(downloadEvent);
        }
    }
}
