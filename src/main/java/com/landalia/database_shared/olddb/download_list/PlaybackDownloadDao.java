/*
 * Reads and writes playback download tasks in the download_list table through a
 * SupportSQLiteDatabase. Rows are matched by activeUser plus url plus camId when deleting or
 * updating, while reads filter by activeUser and one or more state values. The three query methods
 * map every row column by column into a new PlaybackDownload, with the filesize column feeding
 * itemFileSize. The static helpers build a fresh dao on the writable database for each call and
 * run it while holding the locks described below, so callers do not need a dao of their own.
 */
package com.landalia.database_shared.olddb.download_list;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.landalia.database_shared.WritableDatabaseProvider;

import java.util.ArrayList;
import java.util.List;

public class PlaybackDownloadDao {

    /**
     * Public and set once in the constructor; every instance method issues its SQL through it.
     */
    public SupportSQLiteDatabase database;

    public PlaybackDownloadDao(SupportSQLiteDatabase database) {
        this.database = database;
    }

    /**
     * The static helpers lock both this class and WritableDatabaseProvider.class. They serialize with any
     * other code that locks WritableDatabaseProvider, and they always open the writable database, even for
     * reads.
     */
    public static synchronized void removeDownload(Context context, String activeUser, String url, int camId) {
        // The class lock comes from synchronized and the provider lock from this block, always
        // taken in that order across every helper here.
        synchronized (WritableDatabaseProvider.class) {
            PlaybackDownloadDao dao = new PlaybackDownloadDao(WritableDatabaseProvider.getWritableDatabase2());
            dao.deleteDownload(activeUser, url, camId);
        }
    }

    public static synchronized List<PlaybackDownload> getDownloadsByState(Context context, String activeUser, int state) {
        synchronized (WritableDatabaseProvider.class) {
            PlaybackDownloadDao dao = new PlaybackDownloadDao(WritableDatabaseProvider.getWritableDatabase2());
            return dao.queryByState(activeUser, state);
        }
    }

    public static synchronized List<PlaybackDownload> getDownloadsByStates(Context context, String activeUser, int state1, int state2) {
        synchronized (WritableDatabaseProvider.class) {
            PlaybackDownloadDao dao = new PlaybackDownloadDao(WritableDatabaseProvider.getWritableDatabase2());
            return dao.queryByStates(activeUser, state1, state2);
        }
    }

    public static synchronized List<PlaybackDownload> getDownloadsExcludingState(Context context, String activeUser, int state) {
        synchronized (WritableDatabaseProvider.class) {
            PlaybackDownloadDao dao = new PlaybackDownloadDao(WritableDatabaseProvider.getWritableDatabase2());
            return dao.queryExcludingState(activeUser, state);
        }
    }

    public static synchronized void addDownload(Context context, PlaybackDownload download) {
        synchronized (WritableDatabaseProvider.class) {
            PlaybackDownloadDao dao = new PlaybackDownloadDao(WritableDatabaseProvider.getWritableDatabase2());
            dao.insertDownload(download);
        }
    }

    public static synchronized void saveDownload(Context context, PlaybackDownload download) {
        synchronized (WritableDatabaseProvider.class) {
            PlaybackDownloadDao dao = new PlaybackDownloadDao(WritableDatabaseProvider.getWritableDatabase2());
            dao.updateDownload(download);
        }
    }


    /**
     * Returns the number of rows removed, 0 when none match; camId is passed as text because bind
     * arguments are strings.
     */
    public int deleteDownload(String activeUser, String url, int camId){

        return database.delete("download_list",
                "activeUser=? AND url=? AND camId=?",
                new String[]{activeUser, url, String.valueOf(camId)});
    }

    /**
     * No ORDER BY, so rows come back in whatever order SQLite returns them.
     */
    public List<PlaybackDownload> queryByState(String activeUser, int state){

        List<PlaybackDownload> downloadList = new ArrayList<>();
        // State is bound as text, e.g. state 2 becomes "2", and SQLite compares it with the stored
        // numeric column.
        Cursor cursor = database.query("SELECT * FROM download_list WHERE " +
                "activeUser=? AND " +
                "state=?",
                new String[]{activeUser, String.valueOf(state)});

        // An empty match still yields an empty list, never null.
        if(cursor != null){
           while (cursor.moveToNext()){
               int id = cursor.getInt(cursor.getColumnIndex("id"));
               String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
               String user = cursor.getString(cursor.getColumnIndex("activeUser"));
               String downloadTime = cursor.getString(cursor.getColumnIndex("downloadTime"));
               String url = cursor.getString(cursor.getColumnIndex("url"));
               String fileName = cursor.getString(cursor.getColumnIndex("fileName"));
               String netSpeed = cursor.getString(cursor.getColumnIndex("netSpeed"));

               // total and progress are read with getInt although total is a long in the model.
               int total = cursor.getInt(cursor.getColumnIndex("total"));
               int progress = cursor.getInt(cursor.getColumnIndex("progress"));
               int downloadState = cursor.getInt(cursor.getColumnIndex("state"));

               // The column is named filesize but holds the size of each segment.
               long fileSize = cursor.getLong(cursor.getColumnIndex("filesize"));

               // The stored JSON is copied as is; parsing happens only when getPathList is called.
               String pathListJson = cursor.getString(cursor.getColumnIndex("pathListJson"));

               int camId = cursor.getInt(cursor.getColumnIndex("camId"));



               PlaybackDownload download = new PlaybackDownload();
               download.setId(id);
               download.setDeviceId(deviceId);
               download.setActiveUser(user);
               download.setDownloadTime(downloadTime);
               download.setTotal(total);
               download.setProgress(progress);
               download.setItemFileSize(fileSize);
               download.setState(downloadState);
               download.setUrl(url);
               download.setNetSpeed(netSpeed);
               download.setFileName(fileName);
               download.setPathListJson(pathListJson);
               download.setCamId(camId);
               downloadList.add(download);
           }

           // Closed only after the loop has copied every row, since the objects are built from
           // live cursor data.
           cursor.close();
        }
        return downloadList;
    }

    /**
     * Returns rows in either of two states.
     */
    public List<PlaybackDownload> queryByStates(String activeUser, int state1, int state2){

        List<PlaybackDownload> downloadList = new ArrayList<>();
        // Sorted by state first, then by id ascending; with state1=2 and state2=1, rows of state 1
        // still come first, so argument order does not set output order.
        Cursor cursor = database.query("SELECT * FROM download_list WHERE " +
                "activeUser=? AND " +
                "(state=? " +
                "OR state=?) " +
                "order by state,id", new String[]{activeUser, String.valueOf(state1), String.valueOf(state2)});

        if (cursor != null) {
            while (cursor.moveToNext()){
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
                String user = cursor.getString(cursor.getColumnIndex("activeUser"));
                String downloadTime = cursor.getString(cursor.getColumnIndex("downloadTime"));
                String url = cursor.getString(cursor.getColumnIndex("url"));
                String fileName = cursor.getString(cursor.getColumnIndex("fileName"));
                String netSpeed = cursor.getString(cursor.getColumnIndex("netSpeed"));

                int total = cursor.getInt(cursor.getColumnIndex("total"));
                int progress = cursor.getInt(cursor.getColumnIndex("progress"));
                int downloadState = cursor.getInt(cursor.getColumnIndex("state"));

                long fileSize = cursor.getLong(cursor.getColumnIndex("filesize"));

                String pathListJson = cursor.getString(cursor.getColumnIndex("pathListJson"));

                int camId = cursor.getInt(cursor.getColumnIndex("camId"));

                PlaybackDownload download = new PlaybackDownload();
                download.setId(id);
                download.setDeviceId(deviceId);
                download.setActiveUser(user);
                download.setDownloadTime(downloadTime);
                download.setTotal(total);
                download.setProgress(progress);
                download.setItemFileSize(fileSize);
                download.setState(downloadState);
                download.setUrl(url);
                download.setNetSpeed(netSpeed);
                download.setFileName(fileName);
                download.setPathListJson(pathListJson);
                download.setCamId(camId);
                downloadList.add(download);
            }
            cursor.close();
        }
        return downloadList;
    }

    /**
     * Returns every row of the user except those in the given state.
     */
    public List<PlaybackDownload> queryExcludingState(String activeUser, int state) {

        List<PlaybackDownload> downloadList = new ArrayList<>();
        // Rows whose state is NULL are not matched, because in SQL NULL != value is never true.
        Cursor cursor = database.query("SELECT * FROM download_list WHERE " +
                "activeUser=? AND " +
                "state!=?", new String[]{activeUser, String.valueOf(state)});

        if (cursor != null) {
            while (cursor.moveToNext()){
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
                String user = cursor.getString(cursor.getColumnIndex("activeUser"));
                String downloadTime = cursor.getString(cursor.getColumnIndex("downloadTime"));
                String url = cursor.getString(cursor.getColumnIndex("url"));
                String fileName = cursor.getString(cursor.getColumnIndex("fileName"));
                String netSpeed = cursor.getString(cursor.getColumnIndex("netSpeed"));

                int total = cursor.getInt(cursor.getColumnIndex("total"));
                int progress = cursor.getInt(cursor.getColumnIndex("progress"));
                int downloadState = cursor.getInt(cursor.getColumnIndex("state"));

                long fileSize = cursor.getLong(cursor.getColumnIndex("filesize"));

                String pathListJson = cursor.getString(cursor.getColumnIndex("pathListJson"));

                int camId = cursor.getInt(cursor.getColumnIndex("camId"));


                PlaybackDownload download = new PlaybackDownload();
                download.setId(id);
                download.setDeviceId(deviceId);
                download.setActiveUser(user);
                download.setDownloadTime(downloadTime);
                download.setTotal(total);
                download.setProgress(progress);
                download.setItemFileSize(fileSize);
                download.setState(downloadState);
                download.setUrl(url);
                download.setNetSpeed(netSpeed);
                download.setFileName(fileName);
                download.setPathListJson(pathListJson);

                download.setCamId(camId);

                downloadList.add(download);
            }
            cursor.close();
        }
        return downloadList;
    }

    /**
     * Returns the new row id, or -1 when download is null or the insert hits a constraint
     * exception.
     */
    public long insertDownload(PlaybackDownload download){
        // Guard so a null task is reported as -1 rather than reaching the getters.
        if (download == null) {
            return -1;
        }
        // id is not put, so the table supplies the row's id.
        ContentValues values = new ContentValues();
        values.put("deviceId", download.getDeviceId());
        values.put("activeUser", download.getActiveUser());
        values.put("downloadTime", download.getDownloadTime());
        values.put("total", download.getTotal());
        values.put("progress", download.getProgress());
        values.put("state", download.getState());
        values.put("url", download.getUrl());
        values.put("filesize", download.getItemFileSize());
        values.put("fileName", download.getFileName());
        values.put("netSpeed", download.getNetSpeed());
        values.put("pathListJson",download.getPathListJson());
        values.put("camId", download.getCamId());
        try {
            // With CONFLICT_REPLACE, a row clashing on a unique key is removed and this one is
            // inserted in its place.
            return database.insert("download_list", SQLiteDatabase.CONFLICT_REPLACE, values);
        } catch (SQLiteConstraintException e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Writes every column except id into all rows matching activeUser, url and camId; if none
     * match, nothing changes and nothing is reported.
     */
    public void updateDownload(PlaybackDownload download) {
        ContentValues cv = new ContentValues();
        cv.put("deviceId", download.getDeviceId());
        cv.put("activeUser", download.getActiveUser());
        cv.put("downloadTime", download.getDownloadTime());
        cv.put("total", download.getTotal());
        cv.put("progress", download.getProgress());
        cv.put("state", download.getState());
        cv.put("url", download.getUrl());
        cv.put("filesize", download.getItemFileSize());
        cv.put("fileName", download.getFileName());
        cv.put("netSpeed", download.getNetSpeed());
        cv.put("pathListJson",download.getPathListJson());
        cv.put("camId", download.getCamId());

        try {
            // The WHERE key uses the same three values that are also being written, so the key
            // columns keep their values on success.
            database.update("download_list",
                    SQLiteDatabase.CONFLICT_REPLACE,
                    cv,
                    "activeUser=? AND url=? AND camId=?",
                    new String[]{download.getActiveUser(), download.getUrl(), String.valueOf(download.getCamId())});
        } catch (SQLiteConstraintException e) {
            e.printStackTrace();
        }
    }
}
