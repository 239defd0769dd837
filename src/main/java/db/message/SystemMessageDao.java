/*
 * Reads and writes system message rows in the new_message table and hands topic reads and writes
 * to MessageUtils. Each static entry point holds the class monitor and then the
 * WritableDatabaseProvider class lock, wraps getWritableDatabase2 in a new DAO or MessageUtils,
 * and makes one call; none of them uses its Context argument. Instance methods work on whatever
 * database was given to the constructor. Updates find a row by active_user and mesgid together,
 * while deleteByMesgId matches on mesgid alone.
 */
package db.message;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.blob.ContentBlob;
import app.blob.MessageUtils;
import app.numparse.NumberParser;

import com.landalia.database_shared.WritableDatabaseProvider;
import com.landalia.lib_saas.entity.SystemMessageCenter;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageDao {
    /**
     * All instance methods run against this database; the static helpers supply the writable one
     * from WritableDatabaseProvider.
     */
    public SupportSQLiteDatabase db;


    public SystemMessageDao(SupportSQLiteDatabase db) {
        this.db = db;
    }


    /*
     * 保存消息
     * */
    public synchronized static void saveMessage(Context context, SystemMessageCenter messageCenter) {
        // The outer static synchronized locks SystemMessageDao.class, and this inner lock also
        // serialises these calls with any code holding the WritableDatabaseProvider class lock.
        synchronized (WritableDatabaseProvider.class) {
            SystemMessageDao dao = new SystemMessageDao(WritableDatabaseProvider.getWritableDatabase2());
            dao.insertMessage(messageCenter);
        }
    }


    /*
     * 根据当前用户加载所有消息
     * */
    public synchronized static List<SystemMessageCenter> loadMessages(Context context, String activeUser) {
        synchronized (WritableDatabaseProvider.class) {
            SystemMessageDao dao = new SystemMessageDao(WritableDatabaseProvider.getWritableDatabase2());
            return dao.queryByActiveUser(activeUser);
        }
    }

    /*
     * 查找Topic信息
     * */
    public synchronized static List<ContentBlob> loadTopicMessages(Context context, String activeUser) {
        synchronized (WritableDatabaseProvider.class) {
            MessageUtils messageUtils = new MessageUtils(WritableDatabaseProvider.getWritableDatabase2());
            return messageUtils.queryTopics(activeUser);
        }
    }

    /**
     * 保存 topic
     */
    public synchronized static void saveTopic(Context context, ContentBlob mesgContent) {
        synchronized (WritableDatabaseProvider.class) {
            MessageUtils messageUtils = new MessageUtils(WritableDatabaseProvider.getWritableDatabase2());
            messageUtils.insertTopic(mesgContent);
        }
    }

    public synchronized static void updateMessageWithContext(Context context, SystemMessageCenter messageCenter) {
        synchronized (WritableDatabaseProvider.class) {
            SystemMessageDao dao = new SystemMessageDao(WritableDatabaseProvider.getWritableDatabase2());
            dao.updateMessage(messageCenter);
        }
    }


    /*
     * 根据消息ID删除信息
     * */
    public synchronized static void deleteMessages(Context context, String mesgId) {
        synchronized (WritableDatabaseProvider.class) {
            SystemMessageDao dao = new SystemMessageDao(WritableDatabaseProvider.getWritableDatabase2());
            dao.deleteByMesgId(mesgId);
        }
    }

    public int deleteByMesgId(String mesgId) {
        // Returns the number of rows removed; since only mesgid is matched, rows for every active
        // user with that id are deleted, and an unknown id gives 0.
        return db.delete("new_message", "mesgid=?", new String[]{mesgId});
    }


    public List<SystemMessageCenter> queryByActiveUser(String activeUser) {
        List<SystemMessageCenter> messageCenters = new ArrayList<SystemMessageCenter>();
        // activeUser is bound as a parameter rather than joined into the SQL text.
        Cursor cursor = db.query("SELECT * FROM new_message WHERE active_user=?", new String[]{activeUser});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String activeUser1 = cursor.getString(cursor.getColumnIndex("active_user"));
                String mesgId = cursor.getString(cursor.getColumnIndex("mesgid"));
                String topicType = cursor.getString(cursor.getColumnIndex("topicType"));
                String topicVersion = cursor.getString(cursor.getColumnIndex("topicVersion"));
                String showOption = cursor.getString(cursor.getColumnIndex("showOption"));
                String optOption = cursor.getString(cursor.getColumnIndex("optOption"));
                String pageIndex = cursor.getString(cursor.getColumnIndex("pageIndex"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String summary = cursor.getString(cursor.getColumnIndex("summary"));
                String content = cursor.getString(cursor.getColumnIndex("content"));
                String url = cursor.getString(cursor.getColumnIndex("url"));
                // isRead and isShow are stored as integers and handed to the entity unchanged.
                int isRead = cursor.getInt(cursor.getColumnIndex("isRead"));
                int isShow = cursor.getInt(cursor.getColumnIndex("isShow"));
                int msgType = cursor.getInt(cursor.getColumnIndex("MesgType"));
                String recieveTime = cursor.getString(cursor.getColumnIndex("recieve_time"));
                SystemMessageCenter messageCenter = new SystemMessageCenter();

                messageCenter.setActiveUser(activeUser1);
                messageCenter.setMesgId(mesgId);
                messageCenter.setTopicType(topicType);
                messageCenter.setTopicVersion(topicVersion);
                messageCenter.setShowOption(showOption);
                messageCenter.setOptOption(optOption);
                messageCenter.setPageIndex(pageIndex);
                messageCenter.setTitle(title);
                messageCenter.setSummary(summary);
                messageCenter.setUrl(url);
                messageCenter.setIsRead(isRead);
                // recieve_time is read as a string and parsed here, because the entity keeps it as
                // a number.
                messageCenter.setRecieveTime(NumberParser.INSTANCE.parseLongSafe(recieveTime));
                messageCenter.setIsShow(isShow);
                messageCenter.setContent(content);
                messageCenter.setMsgType(msgType);
                messageCenters.add(messageCenter);
            }

            cursor.close();
        }
        // Empty when the user has no rows or the query returned no cursor.
        return messageCenters;
    }


    /**
     * Returns the new row id, or -1 when messageCenter is null or the insert hits a constraint
     * error.
     */
    public long insertMessage(SystemMessageCenter messageCenter) {
        if (messageCenter != null) {
            ContentValues values = new ContentValues();

            values.put("active_user", messageCenter.getActiveUser());
            values.put("mesgid", messageCenter.getMesgId());
            values.put("topicType", messageCenter.getTopicType());
            values.put("topicVersion", messageCenter.getTopicVersion());
            values.put("showOption", messageCenter.getShowOption());
            values.put("optOption", messageCenter.getOptOption());
            values.put("pageIndex", messageCenter.getPageIndex());
            values.put("title", messageCenter.getTitle());
            values.put("summary", messageCenter.getSummary());
            values.put("url", messageCenter.getUrl());
            values.put("recieve_time", messageCenter.getRecieveTime());
            values.put("isRead", messageCenter.getRead());
            values.put("isShow", messageCenter.getIsShow());
            values.put("content", messageCenter.getContent());
            values.put("MesgType", messageCenter.getMsgType());
            try {

                // With CONFLICT_REPLACE, a row that clashes on a unique or primary key constraint
                // is deleted and replaced by this one instead of the insert failing.
                return db.insert("new_message", SQLiteDatabase.CONFLICT_REPLACE, values);
            } catch (SQLiteConstraintException e) {
                e.printStackTrace();
                // The constraint error is printed and turned into -1, so callers see a failure
                // code rather than an exception.
                return -1;
            }
        }
        return -1;
    }

    /**
     * messageCenter must not be null, since its getters are called before any check; if no row
     * matches the where clause, nothing is written.
     */
    public void updateMessage(SystemMessageCenter messageCenter) {
        ContentValues values = new ContentValues();

        values.put("active_user", messageCenter.getActiveUser());
        values.put("mesgid", messageCenter.getMesgId());
        values.put("topicType", messageCenter.getTopicType());
        values.put("topicVersion", messageCenter.getTopicVersion());
        values.put("showOption", messageCenter.getShowOption());
        values.put("optOption", messageCenter.getOptOption());
        values.put("pageIndex", messageCenter.getPageIndex());
        values.put("title", messageCenter.getTitle());
        values.put("summary", messageCenter.getSummary());
        values.put("url", messageCenter.getUrl());
        values.put("recieve_time", messageCenter.getRecieveTime());
        values.put("isRead", messageCenter.getRead());
        values.put("isShow", messageCenter.getIsShow());
        values.put("content", messageCenter.getContent());
        values.put("MesgType", messageCenter.getMsgType());
        try {
            // The where clause uses the object's own active_user and mesgid, so the row keeps
            // those key values; the count of updated rows is ignored.
            db.update("new_message", SQLiteDatabase.CONFLICT_REPLACE, values, "active_user=? AND mesgid=?", new String[]{messageCenter.getActiveUser(), messageCenter.getMesgId()});
        } catch (SQLiteConstraintException e) {
            e.printStackTrace();

        }
    }

}
