/*
 * Stores one SQLite row per user id in table history_user of database chaosw.db, holding that
 * user's exam id and exam name. getInstance hands out a shared helper, queryId reads a row back as
 * a HistoryUserBean, and addupdate inserts or replaces a row.
 */
package com.drarovik.main.chaosw.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drarovik.main.App;
import com.drarovik.main.chaosw.db.entity.HistoryUserBean;

/**
 * 每个用户上次选择的考试，一个用户一行
 */
public class HistoryUserDaoHelper extends SQLiteOpenHelper {
    private static HistoryUserDaoHelper instance;
    private final Context context;

    private HistoryUserDaoHelper(Context context) {
        super(context, "chaosw.db", null, 1);
        this.context = context;
    }

    // The helper of the running application; a new application gets its own.
    public static synchronized HistoryUserDaoHelper getInstance() {
        // The check compares context references, so a helper built with any other context object
        // is replaced.
        if (instance == null || instance.context != App.getInstance()) {
            instance = new HistoryUserDaoHelper(App.getInstance());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // user_id is the primary key, which is what lets addupdate's CONFLICT_REPLACE overwrite a
        // user's earlier row instead of adding a second one.
        db.execSQL("CREATE TABLE history_user (user_id TEXT PRIMARY KEY, exam_id TEXT, exam_name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public HistoryUserBean queryId(String userId) {
        // try-with-resources closes the cursor when the method returns.
        try (Cursor c = getReadableDatabase().query("history_user", null, "user_id = ?",
                new String[]{userId}, null, null, null)) {
            // All columns are selected, so indexes 1 and 2 follow the CREATE TABLE order and give
            // exam_id and exam_name; with no matching row the result is null.
            return c.moveToFirst() ? new HistoryUserBean(userId, c.getString(1), c.getString(2)) : null;
        }
    }

    public void addupdate(HistoryUserBean bean) {
        ContentValues values = new ContentValues();
        values.put("user_id", bean.user_id);
        values.put("exam_id", bean.exam_id);
        values.put("exam_name", bean.exam_name);
        // A second save for the same user_id replaces the old row, e.g. saving exam 7 after exam 3
        // leaves only exam 7 for that user.
        getWritableDatabase().insertWithOnConflict("history_user", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
