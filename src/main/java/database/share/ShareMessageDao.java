/*
 * Reads and writes rows of the share_message table. Each static synchronized helper builds a new
 * DAO over the writable database from WritableDatabaseProvider and delegates to one instance
 * method. Locking the class makes the static helpers run one at a time, but calls made directly on
 * DAO instances are not serialized with them. Rows map field by field to ShareMessage objects, and
 * the same eleven columns are written on insert and update.
 */
package database.share;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.numparse.NumberParser;

import com.landalia.database_shared.WritableDatabaseProvider;
import com.landalia.database_shared.olddb.share_message.ShareMessage;

import java.util.ArrayList;
import java.util.List;

public class ShareMessageDao {
    /**
     * Handle used by every instance method; the static helpers pass in a fresh writable database
     * each call.
     */
    public SupportSQLiteDatabase database;
    public ShareMessageDao(SupportSQLiteDatabase database) {
        this.database = database;
    }

    /**
     * 删除
     */
    public synchronized static void removeMessage(Context context, String mesgId) {
        // The delete runs at once on the calling thread.
        new ShareMessageDao(WritableDatabaseProvider.getWritableDatabase2()).deleteByMesgId(mesgId);
    }

    public int deleteByMesgId(String mesgId) {
        // Matches on MesgId alone, so rows with this ID are removed for every active user; returns
        // the count removed, 0 when none match.
        return database.delete("share_message", "MesgId=?", new String[]{mesgId});
    }

    /**
     * 查询用户消息
     *
     * @param activeUser 用户名
     * @return messages
     */
    public synchronized static List<ShareMessage> loadMessages(Context context, String activeUser) {
        // The query runs on the calling thread and returns the list built below.
        return new ShareMessageDao(WritableDatabaseProvider.getWritableDatabase2()).queryMessages(activeUser);
    }

    public List<ShareMessage> queryMessages(String activeUser) {
        List<ShareMessage> messages = new ArrayList<>();
        // Filters by active user only; with no ORDER BY, rows come back in whatever order SQLite
        // yields.
        Cursor cursor = database.query("SELECT * FROM share_message WHERE active_user=?", new String[]{activeUser});
        // A null cursor and a query with no matching rows both give an empty list, never null.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("id"));//id
                String dbActiveUser = cursor.getString(cursor.getColumnIndex("active_user"));//活动用户
                String masterName = cursor.getString(cursor.getColumnIndex("masterName"));//用户
                String msg = cursor.getString(cursor.getColumnIndex("msg"));//消息内容
                String inviteCode = cursor.getString(cursor.getColumnIndex("InviteCode"));//邀请码
                String mesgId = cursor.getString(cursor.getColumnIndex("MesgId"));//消息ID
                int MsgType = cursor.getInt(cursor.getColumnIndex("MesgType"));//消息类型
                String shareResult = cursor.getString(cursor.getColumnIndex("shareResult"));
                String extension = cursor.getString(cursor.getColumnIndex("extension"));//扩展字段
                int isRead = cursor.getInt(cursor.getColumnIndex("isRead"));//是否阅读
                int isShow = cursor.getInt(cursor.getColumnIndex("isShow"));//是否显示
                String recieveTime = cursor.getString(cursor.getColumnIndex("recieve_time"));//接收时间
                ShareMessage message = new ShareMessage();
                message.setActiveUser(dbActiveUser);
                message.setMasterName(masterName);
                message.setMsg(msg);
                message.setInviteCode(inviteCode);
                message.setMesgId(mesgId);
                message.setMsgType(MsgType);
                message.setIsRead(isRead);
                // Receive time is read as text and turned into a long through
                // NumberParser.parseLongSafe.
                message.setRecieveTime(NumberParser.INSTANCE.parseLongSafe(recieveTime));
                message.setIsShow(isShow);
                message.setShareResult(shareResult);
                message.setExtension(extension);
                messages.add(message);
            }
            cursor.close();
        }
        return messages;
    }

    /**
     * 插入消息
     *
     * @param message 消息实体
     */
    public synchronized static void insertMessageAsync(Context context, final ShareMessage message) {
        // The insert runs on the calling thread; the row ID it returns is discarded here.
        new ShareMessageDao(WritableDatabaseProvider.getWritableDatabase2()).insertMessage(message);
    }

    public long insertMessage(ShareMessage message) {
        // A null message inserts nothing and falls through to return -1.
        if (message != null) {
            ContentValues values = new ContentValues();
            values.put("active_user", message.getActiveUser());
            values.put("masterName", message.getMasterName());
            values.put("msg", message.getMsg());
            values.put("InviteCode", message.getInviteCode());
            values.put("MesgId", message.getMesgId());
            values.put("MesgType", message.getMsgType());
            values.put("isRead", message.getIsRead());
            values.put("recieve_time", message.getRecieveTime());
            values.put("isShow", message.getIsShow());
            values.put("shareResult", message.getShareResult());
            values.put("extension", message.getExtension());
            try {
                // With CONFLICT_REPLACE, an existing row that collides on a uniqueness constraint
                // is deleted and this row is inserted; the new row ID is returned.
                return database.insert("share_message", SQLiteDatabase.CONFLICT_REPLACE, values);
            } catch (SQLiteConstraintException e) {
                // A constraint error is only logged, and the method then returns -1.
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * 修改消息
     *
     * @param message message
     */

    public synchronized static void updateMessageAsync(Context context, final ShareMessage message) {
        // The update runs on the calling thread; the number of changed rows is not reported.
        new ShareMessageDao(WritableDatabaseProvider.getWritableDatabase2()).updateMessage(message);

    }

    /**
     * Rewrites all eleven columns of rows that match both active_user and MesgId. If no row
     * matches, the table is left unchanged and nothing is inserted. A null message throws while
     * the values are being built.
     */
    public void updateMessage(ShareMessage message) {
        ContentValues values = new ContentValues();
        values.put("active_user", message.getActiveUser());
        values.put("masterName", message.getMasterName());
        values.put("msg", message.getMsg());
        values.put("InviteCode", message.getInviteCode());
        values.put("MesgId", message.getMesgId());
        values.put("MesgType", message.getMsgType());
        values.put("isRead", message.getIsRead());
        values.put("recieve_time", message.getRecieveTime());
        values.put("isShow", message.getIsShow());
        values.put("shareResult", message.getShareResult());
        values.put("extension", message.getExtension());
        try {
            // CONFLICT_REPLACE here means that if the new values collide with another row's unique
            // constraint, that row is removed so this update can go through.
            database.update("share_message", SQLiteDatabase.CONFLICT_REPLACE, values, "active_user=? AND MesgId=?", new String[]{message.getActiveUser(), message.getMesgId()});
        } catch (SQLiteConstraintException e) {
            e.printStackTrace();
        }
    }
}
