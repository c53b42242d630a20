// Stand-in for the Aliyun SLS Android SDK: the SQLite cache of log groups that could not be posted.
package com.aliyun.sls.android.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class SLSDatabaseManager {

    private static final String DB_NAME = "sls_log_cache.db";
    private static final String TABLE = "sls_log";
    private static final SLSDatabaseManager INSTANCE = new SLSDatabaseManager();

    private SQLiteOpenHelper helper;

    public static SLSDatabaseManager getInstance() {
        return INSTANCE;
    }

    /** Opens the cache database; LOGClient does this when it is created. */
    synchronized void setupDB(Context context) {
        if (helper != null) {
            return;
        }
        helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, endpoint TEXT,"
                        + " project TEXT, store TEXT, content TEXT, timestamp INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public synchronized void insertRecordIntoDB(LogEntity entity) {
        ContentValues values = new ContentValues();
        values.put("endpoint", entity.getEndPoint());
        values.put("project", entity.getProject());
        values.put("store", entity.getStore());
        values.put("content", entity.getJsonString());
        values.put("timestamp", entity.getTimestamp());
        entity.setId(helper.getWritableDatabase().insert(TABLE, null, values));
    }

    /** The oldest cached groups first, at most limit of them. */
    synchronized List<LogEntity> queryRecordFromDB(int limit) {
        List<LogEntity> records = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE,
                new String[]{"id", "endpoint", "project", "store", "content", "timestamp"},
                null, null, null, null, "id ASC", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                LogEntity entity = new LogEntity();
                entity.setId(cursor.getLong(0));
                entity.setEndPoint(cursor.getString(1));
                entity.setProject(cursor.getString(2));
                entity.setStore(cursor.getString(3));
                entity.setJsonString(cursor.getString(4));
                entity.setTimestamp(cursor.getLong(5));
                records.add(entity);
            }
        }
        return records;
    }

    synchronized void deleteRecordFromDB(LogEntity entity) {
        helper.getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(entity.getId())});
    }
}
