/*
 * Reads, inserts, updates and deletes rows of the feedback_message table. Each static helper holds
 * this class's monitor and then the WritableDatabaseProvider.class lock, opens a DAO on the
 * database from getWritableDatabase2 and runs one instance call, so helper calls never overlap
 * with each other. The instance methods map FeedBackMessage fields to column names: insert and
 * update write the same thirteen columns, and queryByActiveUser rebuilds objects from those
 * columns.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.landalia.database_shared.WritableDatabaseProvider;
import com.landalia.database_shared.olddb.feedback_message.FeedBackMessage;

import java.util.ArrayList;
import java.util.List;

import app.numparse.NumberParser;

public class FeedBackMessageDao {
    /**
     * Database handle given to the constructor; the DAO neither opens nor closes it.
     */
    public SupportSQLiteDatabase database;

    public static synchronized void insertMessage(Context context, FeedBackMessage feedBackMessage) {
        // The provider lock is taken inside this class's lock; other code that needs both locks
        // should take them in the same order.
        synchronized (WritableDatabaseProvider.class) {
            FeedBackMessageDao feedBackMessageDao = new FeedBackMessageDao(WritableDatabaseProvider.getWritableDatabase2());
            feedBackMessageDao.insert(feedBackMessage);
        }
    }

    /**
     * Deletes every row with this MesgId whatever its active_user, whereas update matches on both
     * active_user and MesgId.
     */
    public static synchronized void deleteMessage(Context context, String mesgId) {//删除id
        synchronized (WritableDatabaseProvider.class) {
            FeedBackMessageDao feedBackMessageDao = new FeedBackMessageDao(WritableDatabaseProvider.getWritableDatabase2());
            feedBackMessageDao.deleteByMesgId(mesgId);
        }
    }

    public static synchronized List<FeedBackMessage> queryMessages(Context context, String activeUser) {
        synchronized (WritableDatabaseProvider.class) {
            FeedBackMessageDao feedBackMessageDao = new FeedBackMessageDao(WritableDatabaseProvider.getWritableDatabase2());
            return feedBackMessageDao.queryByActiveUser(activeUser);
        }
    }

    public static synchronized void updateMessage(Context context, FeedBackMessage feedBackMessage) {
        synchronized (WritableDatabaseProvider.class) {
            FeedBackMessageDao feedBackMessageDao = new FeedBackMessageDao(WritableDatabaseProvider.getWritableDatabase2());
            feedBackMessageDao.update(feedBackMessage);
        }
    }

    public FeedBackMessageDao(SupportSQLiteDatabase database) {
        this.database = database;
    }

    public int deleteByMesgId(String mesgId) {
        // Returns the number of rows removed, which is 0 when no row has this MesgId.
        return database.delete("feedback_message", "MesgId=?", new String[]{mesgId});
    }

    /**
     * Returns an empty list, never null, when no row matches or the cursor is null; each matching
     * row becomes a new FeedBackMessage in cursor order.
     */
    public List<FeedBackMessage> queryByActiveUser(String activeUser) {
        List<FeedBackMessage> list = new ArrayList<>();
        Cursor cursor = database.query("SELECT * FROM feedback_message WHERE active_user=?", new String[]{activeUser});
        if (cursor != null) {
            // The cursor starts before the first row, so moveToNext visits every row and an empty
            // result leaves the loop at once.
            while (cursor.moveToNext()) {
                cursor.getInt(cursor.getColumnIndex("id"));
                String active_user = cursor.getString(cursor.getColumnIndex("active_user"));
                String userId = cursor.getString(cursor.getColumnIndex("userId"));
                String feedback_info = cursor.getString(cursor.getColumnIndex("feedback_info"));
                String type = cursor.getString(cursor.getColumnIndex("type"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String content = cursor.getString(cursor.getColumnIndex("content"));
                String url = cursor.getString(cursor.getColumnIndex("url"));
                String mesgId = cursor.getString(cursor.getColumnIndex("MesgId"));
                int mesgType = cursor.getInt(cursor.getColumnIndex("MesgType"));
                int isRead = cursor.getInt(cursor.getColumnIndex("isRead"));
                int isShow = cursor.getInt(cursor.getColumnIndex("isShow"));
                String revieveTime = cursor.getString(cursor.getColumnIndex("recieve_time"));
                String createTime = cursor.getString(cursor.getColumnIndex("create_time"));
                FeedBackMessage feedBackMessage = new FeedBackMessage();
                feedBackMessage.setActiveUser(active_user);
                feedBackMessage.setUserId(userId);
                feedBackMessage.setFeedbackInfo(feedback_info);
                feedBackMessage.setType(type);
                feedBackMessage.setTitle(title);
                feedBackMessage.setContent(content);
                feedBackMessage.setUrl(url);
                feedBackMessage.setMesgId(mesgId);
                feedBackMessage.setMsgType(mesgType);
                feedBackMessage.setIsRead(isRead);
                // The receive time is read as text and converted by NumberParser.parseLongSafe
                // before it is set on the message.
                feedBackMessage.setRecieveTime(NumberParser.INSTANCE.parseLongSafe(revieveTime));
                feedBackMessage.setIsShow(isShow);
                feedBackMessage.setCreateTime(createTime);
                list.add(feedBackMessage);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Returns the new row id, or -1 when the message is null or a table constraint rejects the
     * row; in the constraint case the stack trace is printed instead of the exception being
     * thrown.
     */
    public long insert(FeedBackMessage feedBackMessage) {
        if (feedBackMessage != null) {
            ContentValues values = new ContentValues();
            values.put("active_user", feedBackMessage.getActiveUser());
            values.put("userId", feedBackMessage.getUserId());
            values.put("feedback_info", feedBackMessage.getFeedbackInfo());
            values.put("type", feedBackMessage.getType());
            values.put("title", feedBackMessage.getTitle());
            values.put("content", feedBackMessage.getContent());
            values.put("url", feedBackMessage.getUrl());
            values.put("MesgId", feedBackMessage.getMesgId());
            values.put("MesgType", feedBackMessage.getMsgType());
            values.put("isRead", feedBackMessage.getIsRead());
            values.put("recieve_time", feedBackMessage.getRecieveTime());
            values.put("isShow", feedBackMessage.getIsShow());
            values.put("create_time", feedBackMessage.getCreateTime());
            try {
                long id = database.insert("feedback_message", 5, values);
                return id;
            } catch (SQLiteConstraintException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }


    /**
     * Overwrites all thirteen columns of the rows whose active_user and MesgId both match the
     * message. Unlike insert, there is no null check, so a null message fails at the first getter.
     * A constraint failure is printed and ignored, and the count of affected rows is discarded.
     */
    public void update(FeedBackMessage feedBackMessage) {
        ContentValues values = new ContentValues();
        values.put("active_user", feedBackMessage.getActiveUser());
        values.put("userId", feedBackMessage.getUserId());
        values.put("feedback_info", feedBackMessage.getFeedbackInfo());
        values.put("type", feedBackMessage.getType());
        values.put("title", feedBackMessage.getTitle());
        values.put("content", feedBackMessage.getContent());
        values.put("url", feedBackMessage.getUrl());
        values.put("MesgId", feedBackMessage.getMesgId());
        values.put("MesgType", feedBackMessage.getMsgType());
        values.put("isRead", feedBackMessage.getIsRead());
        values.put("recieve_time", feedBackMessage.getRecieveTime());
        values.put("isShow", feedBackMessage.getIsShow());
        values.put("create_time", feedBackMessage.getCreateTime());
        try {
            database.update("feedback_message", 5, values, "active_user=? AND MesgId=?", new String[]{feedBackMessage.getActiveUser(), feedBackMessage.getMesgId()});
        } catch (SQLiteConstraintException e) {
            e.printStackTrace();
        }
    }

}
