/*
 * Data access for system_msg rows, held as ContentBlob objects whose generic fields carry the
 * columns. The instance methods use the database given to the constructor. markRead and
 * deleteMessage are static, are synchronized on this class, and go to WritableDatabaseProvider's
 * writable database instead. queryTopics maps each column into a blob, and insertTopic maps the
 * blob back, leaving the id to the table.
 */
package app.blob;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.landalia.database_shared.WritableDatabaseProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO of the topic messages, the rows of the system_msg table, held as ContentBlob: size = id,
 * path = sys_title, url = sys_content, token = sys_time, name = sys_picture, hash = sys_url,
 * label = msgindex, mimeType = activeUser, version = isRead (as MessageListAdapter shows them).
 */
public class MessageUtils {
    public SupportSQLiteDatabase db;

    public MessageUtils(SupportSQLiteDatabase db) {
        this.db = db;
    }

    public List<ContentBlob> queryTopics(String activeUser) {
        List<ContentBlob> topics = new ArrayList<>();
        // There is no ORDER BY, so rows come back in whatever order the query yields; a user with
        // no rows gets an empty list.
        Cursor cursor = db.query("SELECT * FROM system_msg WHERE activeUser=?", new String[]{activeUser});
        while (cursor.moveToNext()) {
            ContentBlob topic = new ContentBlob();
            topic.size = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
            topic.label = cursor.getString(cursor.getColumnIndexOrThrow("msgindex"));
            topic.path = cursor.getString(cursor.getColumnIndexOrThrow("sys_title"));
            topic.url = cursor.getString(cursor.getColumnIndexOrThrow("sys_content"));
            topic.token = cursor.getString(cursor.getColumnIndexOrThrow("sys_time"));
            topic.name = cursor.getString(cursor.getColumnIndexOrThrow("sys_picture"));
            topic.hash = cursor.getString(cursor.getColumnIndexOrThrow("sys_url"));
            topic.mimeType = cursor.getString(cursor.getColumnIndexOrThrow("activeUser"));
            topic.version = cursor.getInt(cursor.getColumnIndexOrThrow("isRead"));
            topics.add(topic);
        }
        cursor.close();
        return topics;
    }

    /**
     * The blob's size field is not written, so the table assigns the id. CONFLICT_REPLACE replaces
     * a row that clashes on a unique constraint instead of failing. The returned value is the new
     * row id.
     */
    public long insertTopic(ContentBlob topic) {
        ContentValues values = new ContentValues();
        values.put("msgindex", topic.label);
        values.put("sys_title", topic.path);
        values.put("sys_content", topic.url);
        values.put("sys_time", topic.token);
        values.put("sys_picture", topic.name);
        values.put("sys_url", topic.hash);
        values.put("activeUser", topic.mimeType);
        values.put("isRead", topic.version);
        return db.insert("system_msg", SQLiteDatabase.CONFLICT_REPLACE, values);
    }

    /**
     * Sets isRead to 1 on the single row with this id; an unknown id changes nothing.
     */
    public static synchronized void markRead(Context context, int id) {
        ContentValues values = new ContentValues();
        values.put("isRead", 1);
        WritableDatabaseProvider.getWritableDatabase2().update("system_msg", SQLiteDatabase.CONFLICT_REPLACE, values, "id=?", new Object[]{id});
    }

    public static synchronized void deleteMessage(Context context, int id) {
        WritableDatabaseProvider.getWritableDatabase2().delete("system_msg", "id=?", new Object[]{id});
    }
}
