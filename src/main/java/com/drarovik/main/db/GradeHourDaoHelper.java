/*
 * Opens the download database and writes grade_hour rows. db() hands out the writable database and
 * rebuilds the helper when App.getInstance() returns a different object. save inserts a lesson
 * with state "-2", and each update method changes chosen columns of the row with the given
 * video_id through set. ThreadInforDaoHelper reaches the same database through db().
 */
package com.drarovik.main.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drarovik.main.App;

/**
 * 课时下载记录（grade_hour）与下载线程记录（thread_infor）所在的数据库
 */
public class GradeHourDaoHelper extends SQLiteOpenHelper {
    private static GradeHourDaoHelper helper;
    private final Context context;

    private GradeHourDaoHelper(Context context) {
        // Schema version 1. onCreate runs only when download.db does not exist yet, so installs
        // that already have the file keep their tables as they are.
        super(context, "download.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // video_id is the primary key, so there is one row per lesson, and lenght and finish start
        // at 0.
        db.execSQL("CREATE TABLE grade_hour (video_id INTEGER PRIMARY KEY, video_url TEXT, title TEXT,"
                + " cache_path TEXT, dir_path TEXT, lenght INTEGER DEFAULT 0, finish INTEGER DEFAULT 0, state TEXT)");
        // thread_id alone is the key; video_id ties a thread row to a grade_hour row without any
        // foreign-key constraint.
        db.execSQL("CREATE TABLE thread_infor (thread_id INTEGER PRIMARY KEY, user_id TEXT, video_id INTEGER,"
                + " url TEXT, start_pos INTEGER, end_pos INTEGER, finish INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // The database of the running application; a new application gets its own.
    public static synchronized SQLiteDatabase db() {
        // The helper is reused while the application object stays the same, and
        // getWritableDatabase then returns the database it already opened.
        if (helper == null || helper.context != App.getInstance()) {
            helper = new GradeHourDaoHelper(App.getInstance());
        }
        return helper.getWritableDatabase();
    }

    //下载前保存课时，状态为等待中
    public static void save(GradeHour gh) {
        ContentValues values = new ContentValues();
        values.put("video_id", gh.getVideo_id());
        values.put("video_url", gh.getVideo_url());
        values.put("title", gh.getTitle());
        values.put("cache_path", gh.getCache_path());
        values.put("dir_path", gh.getDirPath());
        values.put("state", "-2");
        // CONFLICT_REPLACE rewrites the whole row: saving video 7 again resets its lenght and
        // finish to 0 and its state to "-2".
        db().insertWithOnConflict("grade_hour", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private static void set(ContentValues values, long videoId) {
        // A video_id that has no row updates nothing and raises no error.
        db().update("grade_hour", values, "video_id = ?", new String[]{String.valueOf(videoId)});
    }

    public static void updateGradeHourState(long videoId, String state) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        set(values, videoId);
    }

    /**
     * The value comes first and the id second here, as in both updateGradeHourFinish overloads;
     * update instead takes finish, lenght, id, then state.
     */
    public static void updateGradeHourLength(long lenght, long videoId) {
        ContentValues values = new ContentValues();
        values.put("lenght", lenght);
        set(values, videoId);
    }

    public static void updateGradeHourFinish(long finish, long videoId) {
        ContentValues values = new ContentValues();
        values.put("finish", finish);
        set(values, videoId);
    }

    public static void updateGradeHourFinish(long finish, long videoId, String state) {
        ContentValues values = new ContentValues();
        values.put("finish", finish);
        values.put("state", state);
        set(values, videoId);
    }

    public static void update(long finish, long lenght, long videoId, String state) {
        // Changes finish, lenght and state together in one UPDATE statement.
        ContentValues values = new ContentValues();
        values.put("finish", finish);
        values.put("lenght", lenght);
        values.put("state", state);
        set(values, videoId);
    }
}
