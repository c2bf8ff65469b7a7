/*
 * Reads and writes thread_infor rows in the database from GradeHourDaoHelper.db() and maps each
 * row to a ThreadInfor. Rows are listed per video, checked by thread id, inserted one at a time,
 * updated one field at a time and deleted per video.
 */
package com.drarovik.main.db;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载线程记录（thread_infor），断点续传时按记录继续
 */
public class ThreadInforDaoHelper {
    private static final String TABLE = "thread_infor";

    public static List<ThreadInfor> getThreads(long videoId) {
        List<ThreadInfor> threads = new ArrayList<>();
        // Rows come back ordered by thread_id ascending, a video with no rows gives an empty list,
        // and the cursor closes when the block ends.
        try (Cursor c = GradeHourDaoHelper.db().query(TABLE, null, "video_id = ?",
                new String[]{String.valueOf(videoId)}, null, null, "thread_id")) {
            while (c.moveToNext()) {
                threads.add(new ThreadInfor(c.getLong(c.getColumnIndexOrThrow("thread_id")),
                        c.getString(c.getColumnIndexOrThrow("user_id")), videoId,
                        c.getString(c.getColumnIndexOrThrow("url")),
                        c.getLong(c.getColumnIndexOrThrow("end_pos")),
                        c.getLong(c.getColumnIndexOrThrow("start_pos")),
                        c.getLong(c.getColumnIndexOrThrow("finish"))));
            }
        }
        return threads;
    }

    public static boolean isExist(long threadId) {
        try (Cursor c = GradeHourDaoHelper.db().query(TABLE, null, "thread_id = ?",
                new String[]{String.valueOf(threadId)}, null, null, null)) {
            // True when at least one row has this thread_id.
            return c.moveToFirst();
        }
    }

    public static void increaseThread(ThreadInfor ti) {
        ContentValues values = new ContentValues();
        values.put("thread_id", ti.getThreadId());
        values.put("user_id", ti.getUserId());
        values.put("video_id", ti.getVideoId());
        values.put("url", ti.getUrl());
        values.put("start_pos", ti.getStart());
        values.put("end_pos", ti.getEnd());
        values.put("finish", ti.getFinish());
        // A plain insert: if the thread_id already exists, the primary key rejects the row and
        // insert returns -1 without adding anything; isExist tells this in advance.
        GradeHourDaoHelper.db().insert(TABLE, null, values);
    }

    private static void set(ContentValues values, long threadId) {
        GradeHourDaoHelper.db().update(TABLE, values, "thread_id = ?", new String[]{String.valueOf(threadId)});
    }

    /**
     * The two overloads take their arguments in different orders: here the url comes before the
     * thread id, and below the thread id comes before finish.
     */
    public static void updateThread(String url, long threadId) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        set(values, threadId);
    }

    public static void updateThread(long threadId, long finish) {
        ContentValues values = new ContentValues();
        values.put("finish", finish);
        set(values, threadId);
    }

    public static void deleteThread(long videoId) {
        // Removes every thread row of the video at once.
        GradeHourDaoHelper.db().delete(TABLE, "video_id = ?", new String[]{String.valueOf(videoId)});
    }
}
