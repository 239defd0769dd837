/*
 * Moves a Room database from schema version 50 to 51 by rebuilding seventeen SQLite tables, each
 * in its own private helper called in turn from migrate. Each helper follows the same steps. It
 * creates `<table>_tmp` with a fixed column list and an `id INTEGER PRIMARY KEY AUTOINCREMENT`
 * key, then reads every old row through a cursor. It copies the id and each listed column that is
 * not NULL into `_tmp`, drops the old table and renames `_tmp` to the old name. The helpers share
 * only the database handle, and none of them reads another helper's table. Inside a helper the
 * order is fixed: dropping before the copy would lose the rows, and renaming before the drop would
 * clash with the old table's name.
 */
package com.landalia.database_shared.migration

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The two constructor arguments tell Room this object handles the step from schema version 50 to
 * 51. Being an object, it has one shared instance, and it keeps no per-run state between calls to
 * migrate.
 */
object Migration_50_51 : Migration(50,51) {
    const val TAG = "Migration_50_51"

    /**
     * Each helper touches only its own table and its `_tmp` table, so the order below decides only
     * which table is rebuilt first. If any helper throws, the calls after it are skipped, the
     * exception leaves migrate, and opening the database fails instead of going on with a
     * half-converted schema.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        // Runs first, on alarm_mask, the table with the fewest data columns apart from is_login.
        migrate_alarm_mask(database)
        migrate_alarm_record(database)
        migrate_apcontact(database)
        migrate_ap_device(database)
        migrate_contact(database)
        migrate_defence_area(database)
        migrate_download_list(database)
        migrate_feedback_message(database)
        migrate_is_login(database)
        migrate_jacontact(database)
        migrate_message(database)
        migrate_nearly_tell(database)
        migrate_new_message(database)
        migrate_prepoint(database)
        migrate_share_message(database)
        migrate_system_msg(database)
        // Runs last. By this point every earlier table already has its new layout under its old
        // name.
        migrate_wechatloginrecoder(database)
    }
    /**
     * Rebuilds wechatloginrecoder, whose data columns are all TEXT. The old table must have id and
     * each of the nine text columns read below. Any other column it has is fetched by SELECT * but
     * never copied, so it no longer exists after the rename.
     */
    private fun migrate_wechatloginrecoder(database: SupportSQLiteDatabase){
        // Names both the source table and, with `_tmp` appended, the staging table, for example
        // wechatloginrecoder_tmp.
        val TABLENAME = "wechatloginrecoder"
        // Key column name, used in the CREATE statement, in the cursor lookup and as the first key
        // put into every row's values.
        val id = "id"
        // IF NOT EXISTS keeps any existing wechatloginrecoder_tmp table as it is, with its own
        // columns and rows, rather than creating it anew. No column here declares a default, so a
        // column left out of an insert ends up NULL.
        database.execSQL("CREATE TABLE IF NOT EXISTS ${TABLENAME}_tmp (${id} INTEGER PRIMARY KEY AUTOINCREMENT, jwlogintype TEXT, unionid TEXT, jwcontactid TEXT, jwemail TEXT, jwcountrycode TEXT, phone TEXT, jwautoid TEXT, wxname TEXT, wximgurl TEXT);")
        // Reads all columns of all old rows. If the old table is missing, the query fails and the
        // whole migration fails with it. If the table is empty, the loop body never runs and the
        // renamed table starts out empty.
        val cursor = database.query("SELECT * from ${TABLENAME};")
        // A fresh cursor sits before the first row, so the first moveToNext lands on row one. The
        // loop ends when moveToNext returns false after the last row.
        while (cursor.moveToNext()) {
            // This throws if the old table has no id column. The id is put into the new row, so
            // each row keeps its old id. For example, old ids 4, 9, 12 stay 4, 9, 12.
            val oldId = cursor.getLong(cursor.getColumnIndexOrThrow(id))
            // A SQL NULL becomes a Kotlin null here so that the matching put below can be skipped.
            // Any other stored value is read as text; for example, an integer 5 comes back as "5".
            val jwlogintype = cursor.getColumnIndexOrThrow("jwlogintype").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val unionid = cursor.getColumnIndexOrThrow("unionid").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val jwcontactid = cursor.getColumnIndexOrThrow("jwcontactid").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val jwemail = cursor.getColumnIndexOrThrow("jwemail").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val jwcountrycode = cursor.getColumnIndexOrThrow("jwcountrycode").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val phone = cursor.getColumnIndexOrThrow("phone").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val jwautoid = cursor.getColumnIndexOrThrow("jwautoid").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val wxname = cursor.getColumnIndexOrThrow("wxname").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val wximgurl = cursor.getColumnIndexOrThrow("wximgurl").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            // Holds only the id and the non-null columns, so the insert names just those columns.
            // For example, a row with only phone and wxname set produces an insert of id, phone
            // and wxname; the other seven columns become NULL.
            val values = ContentValues().apply {
                // The id goes in unconditionally. Because the table is AUTOINCREMENT, SQLite
                // records the largest id inserted: after old ids 4, 9 and 12 are copied, a later
                // row added without an id gets 13, not 5.
                put(id, oldId)
                if (jwlogintype != null)
                    put("jwlogintype", jwlogintype)
                if (unionid != null)
                    put("unionid", unionid)
                if (jwcontactid != null)
                    put("jwcontactid", jwcontactid)
                if (jwemail != null)
                    put("jwemail", jwemail)
                if (jwcountrycode != null)
                    put("jwcountrycode", jwcountrycode)
                if (phone != null)
                    put("phone", phone)
                if (jwautoid != null)
                    put("jwautoid", jwautoid)
                if (wxname != null)
                    put("wxname", wxname)
                if (wximgurl != null)
                    put("wximgurl", wximgurl)
            }
            // The old id is supplied, so each row keeps its id. A row already in `_tmp` with the
            // same id is replaced.
            database.insert("${TABLENAME}_tmp", SQLiteDatabase.CONFLICT_REPLACE, values)
        }
        // Closed before the DROP below, since SQLite refuses to drop a table that an unfinished
        // statement is still reading.
        cursor.close()
        // Has no IF EXISTS, which is fine because the query above already required the table.
        // Dropping it also removes any index or trigger defined on it. The renamed table then has
        // only what the CREATE statement above declares.
        database.execSQL("DROP TABLE ${TABLENAME};")
        // After the rename, code that queries wechatloginrecoder reaches the rebuilt table, and
        // wechatloginrecoder_tmp no longer exists.
        database.execSQL("ALTER TABLE ${TABLENAME}_tmp RENAME TO ${TABLENAME};")
    }
    /**
     * Rebuilds system_msg. Its seven data columns from msgindex to activeUser are TEXT; isRead is
     * the only INTEGER column and is read with getInt rather than getString.
     */
    private fun migrate_system_msg(database: SupportSQLiteDatabase){
        val TABLENAME = "system_msg"
        val id = "id"
        database.execSQL("CREATE TABLE IF NOT EXISTS ${TABLENAME}_tmp (${id} INTEGER PRIMARY KEY AUTOINCREMENT, msgindex TEXT, sys_title TEXT, sys_content TEXT, sys_time TEXT, sys_picture TEXT, sys_url TEXT, activeUser TEXT, isRead INTEGER);")
        val cursor = database.query("SELECT * from ${TABLENAME};")
        while (cursor.moveToNext()) {
            // getLong reads the whole 64-bit key and put stores it back as a Long. An id beyond
            // the Int range, such as 3000000000, therefore comes through unchanged.
            val oldId = cursor.getLong(cursor.getColumnIndexOrThrow(id))
            val msgindex = cursor.getColumnIndexOrThrow("msgindex").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val sys_title = cursor.getColumnIndexOrThrow("sys_title").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val sys_content = cursor.getColumnIndexOrThrow("sys_content").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val sys_time = cursor.getColumnIndexOrThrow("sys_time").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val sys_picture = cursor.getColumnIndexOrThrow("sys_picture").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val sys_url = cursor.getColumnIndexOrThrow("sys_url").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val activeUser = cursor.getColumnIndexOrThrow("activeUser").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            // The value passes through a Kotlin Int. If the old column held text such as "1",
            // SQLite's column conversion hands back the number 1, which is then stored as an
            // INTEGER.
            val isRead = cursor.getColumnIndexOrThrow("isRead").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            // Built afresh for each row, so a value put for one row never carries over into the
            // next row's insert.
            val values = ContentValues().apply {
                put(id, oldId)
                if (msgindex != null)
                    put("msgindex", msgindex)
                if (sys_title != null)
                    put("sys_title", sys_title)
                if (sys_content != null)
                    put("sys_content", sys_content)
                if (sys_time != null)
                    put("sys_time", sys_time)
                if (sys_picture != null)
                    put("sys_picture", sys_picture)
                if (sys_url != null)
                    put("sys_url", sys_url)
                if (activeUser != null)
                    put("activeUser", activeUser)
                // Only NULL is skipped. An isRead of 0 is a real value, so it is copied as 0.
                if (isRead != null)
                    put("isRead", isRead)
            }
            // The CREATE above declares no UNIQUE column, so the key is the only thing REPLACE can
            // clash on here.
            database.insert("${TABLENAME}_tmp", SQLiteDatabase.CONFLICT_REPLACE, values)
        }
        cursor.close()
        // Runs only after the loop has copied every old row, so no row is lost by the time the
        // source table disappears.
        database.execSQL("DROP TABLE ${TABLENAME};")
        database.execSQL("ALTER TABLE ${TABLENAME}_tmp RENAME TO ${TABLENAME};")
    }
    /**
     * Rebuilds share_message. MesgType and isRead are INTEGER and every other data column is TEXT.
     * Names such as recieve_time and InviteCode are looked up exactly as written, so they must
     * match the old table's column names.
     */
    private fun migrate_share_message(database: SupportSQLiteDatabase){
        val TABLENAME = "share_message"
        val id = "id"
        // This column list becomes the table's final schema once the rename below runs. Adding a
        // column here without reading and putting it below leaves that column NULL in every copied
        // row.
        database.execSQL("CREATE TABLE IF NOT EXISTS ${TABLENAME}_tmp (${id} INTEGER PRIMARY KEY AUTOINCREMENT, active_user TEXT, masterName TEXT, msg TEXT, InviteCode TEXT, MesgId TEXT, MesgType INTEGER, isRead INTEGER, recieve_time TEXT, isShow TEXT, shareResult TEXT, extension TEXT);")
        val cursor = database.query("SELECT * from ${TABLENAME};")
        while (cursor.moveToNext()) {
            // If the old table has no id column, getColumnIndexOrThrow throws here, before any
            // data column is read.
            val oldId = cursor.getLong(cursor.getColumnIndexOrThrow(id))
            val active_user = cursor.getColumnIndexOrThrow("active_user").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val masterName = cursor.getColumnIndexOrThrow("masterName").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val msg = cursor.getColumnIndexOrThrow("msg").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val InviteCode = cursor.getColumnIndexOrThrow("InviteCode").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val MesgId = cursor.getColumnIndexOrThrow("MesgId").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            // MesgType and isRead are read with getInt. A NULL leaves the column out of the
            // values, while a stored 0 is kept.
            val MesgType = cursor.getColumnIndexOrThrow("MesgType").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val isRead = cursor.getColumnIndexOrThrow("isRead").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val recieve_time = cursor.getColumnIndexOrThrow("recieve_time").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            // isShow is TEXT and read with getString, even though isRead just above is INTEGER.
            // Each column keeps the type its own CREATE entry declares.
            val isShow = cursor.getColumnIndexOrThrow("isShow").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val shareResult = cursor.getColumnIndexOrThrow("shareResult").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val extension = cursor.getColumnIndexOrThrow("extension").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            // Because the id is put first and without a check, a row whose data columns are all
            // NULL still produces a row holding just its id.
            val values = ContentValues().apply {
                put(id, oldId)
                if (active_user != null)
                    put("active_user", active_user)
                if (masterName != null)
                    put("masterName", masterName)
                if (msg != null)
                    put("msg", msg)
                if (InviteCode != null)
                    put("InviteCode", InviteCode)
                if (MesgId != null)
                    put("MesgId", MesgId)
                if (MesgType != null)
                    put("MesgType", MesgType)
                if (isRead != null)
                    put("isRead", isRead)
                if (recieve_time != null)
                    put("recieve_time", recieve_time)
                if (isShow != null)
                    put("isShow", isShow)
                if (shareResult != null)
                    put("shareResult", shareResult)
                if (extension != null)
                    put("extension", extension)
            }
            // Each old row becomes one insert. A table with 40 rows therefore means 40 inserts
            // into share_message_tmp, one per loop pass.
            database.insert("${TABLENAME}_tmp", SQLiteDatabase.CONFLICT_REPLACE, values)
        }
        // The cursor stays open for the whole loop and is released only after the last insert.
        cursor.close()
        // The copy has finished by this point. Dropping now leaves share_message_tmp as the only
        // copy of the data until the rename below.
        database.execSQL("DROP TABLE ${TABLENAME};")
        database.execSQL("ALTER TABLE ${TABLENAME}_tmp RENAME TO ${TABLENAME};")
    }
    /**
     * Rebuilds prepoint from deviceId, activeUser and the five nicknameN text columns.
     */
    private fun migrate_prepoint(database: SupportSQLiteDatabase){
        val TABLENAME = "prepoint"
        val id = "id"
        // All seven data columns are TEXT, so every value below is read with getString.
        database.execSQL("CREATE TABLE IF NOT EXISTS ${TABLENAME}_tmp (${id} INTEGER PRIMARY KEY AUTOINCREMENT, deviceId TEXT, activeUser TEXT, nickname0 TEXT, nickname1 TEXT, nickname2 TEXT, nickname3 TEXT, nickname4 TEXT);")
        val cursor = database.query("SELECT * from ${TABLENAME};")
        while (cursor.moveToNext()) {
            val oldId = cursor.getLong(cursor.getColumnIndexOrThrow(id))
            val deviceId = cursor.getColumnIndexOrThrow("deviceId").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val activeUser = cursor.getColumnIndexOrThrow("activeUser").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            // The five nickname columns are copied one by one. A row with only nickname0 and
            // nickname3 set keeps those two and ends up with NULL in nickname1, nickname2 and
            // nickname4.
            val nickname0 = cursor.getColumnIndexOrThrow("nickname0").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val nickname1 = cursor.getColumnIndexOrThrow("nickname1").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val nickname2 = cursor.getColumnIndexOrThrow("nickname2").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val nickname3 = cursor.getColumnIndexOrThrow("nickname3").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val nickname4 = cursor.getColumnIndexOrThrow("nickname4").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            // Values are keyed by column name, so the order of the puts does not affect where each
            // value lands.
            val values = ContentValues().apply {
                put(id, oldId)
                if (deviceId != null)
                    put("deviceId", deviceId)
                if (activeUser != null)
                    put("activeUser", activeUser)
                if (nickname0 != null)
                    put("nickname0", nickname0)
                if (nickname1 != null)
                    put("nickname1", nickname1)
                if (nickname2 != null)
                    put("nickname2", nickname2)
                if (nickname3 != null)
                    put("nickname3", nickname3)
                if (nickname4 != null)
                    put("nickname4", nickname4)
            }
            // Inserts into prepoint_tmp, never into prepoint, which stays readable by the cursor
            // until the loop ends.
            database.insert("${TABLENAME}_tmp", SQLiteDatabase.CONFLICT_REPLACE, values)
        }
        cursor.close()
        // Runs after cursor.close above, for the same reason as in every helper here: the drop
        // needs no open read on prepoint.
        database.execSQL("DROP TABLE ${TABLENAME};")
        database.execSQL("ALTER TABLE ${TABLENAME}_tmp RENAME TO ${TABLENAME};")
    }

    /**
     * Rebuilds new_message. MesgType is its only INTEGER column; isRead here is TEXT, unlike in
     * system_msg, share_message and feedback_message.
     */
    private fun migrate_new_message(database: SupportSQLiteDatabase){
        val TABLENAME = "new_message"
        val id = "id"
        // Fifteen data columns follow the key, and each must exist in the old table under the same
        // name for the reads below to succeed.
        database.execSQL("CREATE TABLE IF NOT EXISTS ${TABLENAME}_tmp (${id} INTEGER PRIMARY KEY AUTOINCREMENT, active_user TEXT, mesgid TEXT, topicType TEXT, topicVersion TEXT, showOption TEXT, optOption TEXT, pageIndex TEXT, title TEXT, summary TEXT, url TEXT, isRead TEXT, recieve_time TEXT, isShow TEXT, content TEXT, MesgType INTEGER);")
        val cursor = database.query("SELECT * from ${TABLENAME};")
        while (cursor.moveToNext()) {
            val oldId = cursor.getLong(cursor.getColumnIndexOrThrow(id))
            val active_user = cursor.getColumnIndexOrThrow("active_user").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val mesgid = cursor.getColumnIndexOrThrow("mesgid").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val topicType = cursor.getColumnIndexOrThrow("topicType").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val topicVersion = cursor.getColumnIndexOrThrow("topicVersion").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val showOption = cursor.getColumnIndexOrThrow("showOption").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val optOption = cursor.getColumnIndexOrThrow("optOption").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val pageIndex = cursor.getColumnIndexOrThrow("pageIndex").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val title = cursor.getColumnIndexOrThrow("title").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val summary = cursor.getColumnIndexOrThrow("summary").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val url = cursor.getColumnIndexOrThrow("url").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            // The local is named isread, but the column looked up and written back is isRead. It
            // is read as a String because the new column is TEXT, so a stored 1 arrives as "1".
            val isread = cursor.getColumnIndexOrThrow("isRead").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val recieve_time = cursor.getColumnIndexOrThrow("recieve_time").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val isShow = cursor.getColumnIndexOrThrow("isShow").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val content = cursor.getColumnIndexOrThrow("content").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            // MesgType is the only value in this helper read with getInt and written as an
            // INTEGER.
            val MesgType = cursor.getColumnIndexOrThrow("MesgType").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            // A non-null value here is never changed before the insert, so each column holds the
            // same value after the rebuild as before, apart from conversion into the column's
            // declared type.
            val values = ContentValues().apply {
                put(id, oldId)
                if (active_user != null)
                    put("active_user", active_user)
                if (mesgid != null)
                    put("mesgid", mesgid)
                if (topicType != null)
                    put("topicType", topicType)
                if (topicVersion != null)
                    put("topicVersion", topicVersion)
                if (showOption != null)
                    put("showOption", showOption)
                if (optOption != null)
                    put("optOption", optOption)
                if (pageIndex != null)
                    put("pageIndex", pageIndex)
                if (title != null)
                    put("title", title)
                if (summary != null)
                    put("summary", summary)
                if (url != null)
                    put("url", url)
                if (isread != null)
                    put("isRead", isread)
                if (recieve_time != null)
                    put("recieve_time", recieve_time)
                if (isShow != null)
                    put("isShow", isShow)
                if (content != null)
                    put("content", content)
                if (MesgType != null)
                    put("MesgType", MesgType)
            }
            // One insert per old row, with the old id kept. The number of rows in new_message
            // after the rename equals the number before, unless new_message_tmp already held rows.
            database.insert("${TABLENAME}_tmp", SQLiteDatabase.CONFLICT_REPLACE, values)
        }
        cursor.close()
        // The old new_message disappears only here, once every row is in new_message_tmp.
        database.execSQL("DROP TABLE ${TABLENAME};")
        database.execSQL("ALTER TABLE ${TABLENAME}_tmp RENAME TO ${TABLENAME};")
    }

    /**
     * Rebuilds nearly_tell with five TEXT data columns. tellTime is read as text and copied
     * without any parsing.
     */
    private fun migrate_nearly_tell(database: SupportSQLiteDatabase){
        val TABLENAME = "nearly_tell"
        val id = "id"
        database.execSQL("CREATE TABLE IF NOT EXISTS ${TABLENAME}_tmp (${id} INTEGER PRIMARY KEY AUTOINCREMENT, tellId TEXT, tellState TEXT, tellType TEXT, tellTime TEXT, activeUser TEXT);")
        val cursor = database.query("SELECT * from ${TABLENAME};")
        while (cursor.moveToNext()) {
            // The old key becomes the new key, so any other value that holds a nearly_tell id
            // still points at the same row after the rebuild.
            val oldId = cursor.getLong(cursor.getColumnIndexOrThrow(id))
            val tellId = cursor.getColumnIndexOrThrow("tellId").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val tellState = cursor.getColumnIndexOrThrow("tellState").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val tellType = cursor.getColumnIndexOrThrow("tellType").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val tellTime = cursor.getColumnIndexOrThrow("tellTime").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val activeUser = cursor.getColumnIndexOrThrow("activeUser").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            // For example, a row with tellId and tellState set but tellType, tellTime and
            // activeUser NULL becomes an insert of id, tellId and tellState only.
            val values = ContentValues().apply {
                put(id, oldId)
                if (tellId != null)
                    put("tellId", tellId)
                if (tellState != null)
                    put("tellState", tellState)
                if (tellType != null)
                    put("tellType", tellType)
                if (tellTime != null)
                    put("tellTime", tellTime)
                if (activeUser != null)
                    put("activeUser", activeUser)
            }
            database.insert("${TABLENAME}_tmp", SQLiteDatabase.CONFLICT_REPLACE, values)
        }
        cursor.close()
        // Dropping here also discards any index the old nearly_tell had; the rebuilt table gets no
        // index beyond its primary key.
        database.execSQL("DROP TABLE ${TABLENAME};")
        database.execSQL("ALTER TABLE ${TABLENAME}_tmp RENAME TO ${TABLENAME};")
    }

    /**
     * Rebuilds message, whose seven data columns are all TEXT, with msg_state and msg_flag at the
     * end of the list.
     */
    private fun migrate_message(database: SupportSQLiteDatabase){
        val TABLENAME = "message"
        val id = "id"
        // The missing space before msg_flag is harmless; SQLite reads the column after the comma
        // either way.
        database.execSQL("CREATE TABLE IF NOT EXISTS ${TABLENAME}_tmp (${id} INTEGER PRIMARY KEY AUTOINCREMENT, fromId TEXT, toId TEXT, msg TEXT, msgTime TEXT, active_user TEXT, msg_state TEXT,msg_flag TEXT);")
        val cursor = database.query("SELECT * from ${TABLENAME};")
        while (cursor.moveToNext()) {
            val oldId = cursor.getLong(cursor.getColumnIndexOrThrow(id))
            // fromId and toId are read as text, so a numeric value stored in them arrives as its
            // string form.
            val fromId = cursor.getColumnIndexOrThrow("fromId").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val toId = cursor.getColumnIndexOrThrow("toId").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val msg = cursor.getColumnIndexOrThrow("msg").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val msgTime = cursor.getColumnIndexOrThrow("msgTime").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val active_user = cursor.getColumnIndexOrThrow("active_user").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val msg_state = cursor.getColumnIndexOrThrow("msg_state").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val msg_flag = cursor.getColumnIndexOrThrow("msg_flag").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val values = ContentValues().apply {
                put(id, oldId)
                if (fromId != null)
                    put("fromId", fromId)
                if (toId != null)
                    put("toId", toId)
                if (msg != null)
                    put("msg", msg)
                if (msgTime != null)
                    put("msgTime", msgTime)
                if (active_user != null)
                    put("active_user", active_user)
                if (msg_state != null)
                    put("msg_state", msg_state)
                if (msg_flag != null)
                    put("msg_flag", msg_flag)
            }
            // The insert always writes an id, so SQLite never has to assign a key here.
            database.insert("${TABLENAME}_tmp", SQLiteDatabase.CONFLICT_REPLACE, values)
        }
        cursor.close()
        database.execSQL("DROP TABLE ${TABLENAME};")
        database.execSQL("ALTER TABLE ${TABLENAME}_tmp RENAME TO ${TABLENAME};")
    }

    /**
     * Rebuilds jacontact. port and channl are INTEGER and read with getInt; the other data columns
     * are TEXT.
     */
    private fun migrate_jacontact(database: SupportSQLiteDatabase){
        val TABLENAME = "jacontact"
        val id = "id"
        database.execSQL("CREATE TABLE IF NOT EXISTS ${TABLENAME}_tmp (${id} INTEGER PRIMARY KEY AUTOINCREMENT, gwid TEXT, jaid TEXT, pwd TEXT, username TEXT, port INTEGER, activeUser TEXT, reserve TEXT, channl INTEGER);")
        val cursor = database.query("SELECT * from ${TABLENAME};")
        while (cursor.moveToNext()) {
            val oldId = cursor.getLong(cursor.getColumnIndexOrThrow(id))
            val gwid = cursor.getColumnIndexOrThrow("gwid").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val jaid = cursor.getColumnIndexOrThrow("jaid").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            // pwd is read with getString and copied as-is, with no change to its content.
            val pwd = cursor.getColumnIndexOrThrow("pwd").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val username = cursor.getColumnIndexOrThrow("username").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            // A port value such as 8080 passes through a Kotlin Int and is put back as the integer
            // 8080.
            val port = cursor.getColumnIndexOrThrow("port").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val activeUser = cursor.getColumnIndexOrThrow("activeUser").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val reserve = cursor.getColumnIndexOrThrow("reserve").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            // channl is looked up under exactly that spelling, so the old table must have a column
            // with this exact name.
            val channl = cursor.getColumnIndexOrThrow("channl").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val values = ContentValues().apply {
                put(id, oldId)
                if (gwid != null)
                    put("gwid", gwid)
                if (jaid != null)
                    put("jaid", jaid)
                if (pwd != null)
                    put("pwd", pwd)
                if (username != null)
                    put("username", username)
                if (port != null)
                    put("port", port)
                if (activeUser != null)
                    put("activeUser", activeUser)
                if (reserve != null)
                    put("reserve", reserve)
                if (channl != null)
                    put("channl", channl)
            }
            // Rows are copied one at a time as the cursor moves, with no batching and no
            // filtering; every old row, whatever its contents, is inserted.
            database.insert("${TABLENAME}_tmp", SQLiteDatabase.CONFLICT_REPLACE, values)
        }
        cursor.close()
        database.execSQL("DROP TABLE ${TABLENAME};")
        database.execSQL("ALTER TABLE ${TABLENAME}_tmp RENAME TO ${TABLENAME};")
    }

    /**
     * Rebuilds is_login, which holds only an id and activeUser.
     */
    private fun migrate_is_login(database: SupportSQLiteDatabase){
        val TABLENAME = "is_login"
        val id = "id"
        database.execSQL("CREATE TABLE IF NOT EXISTS ${TABLENAME}_tmp (${id} INTEGER PRIMARY KEY AUTOINCREMENT, activeUser TEXT);")
        val cursor = database.query("SELECT * from ${TABLENAME};")
        while (cursor.moveToNext()) {
            val oldId = cursor.getLong(cursor.getColumnIndexOrThrow(id))
            // If activeUser is NULL, the values hold only the id, and the new row gets activeUser
            // NULL.
            val activeUser = cursor.getColumnIndexOrThrow("activeUser").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val values = ContentValues().apply {
                put(id, oldId)
                if (activeUser != null)
                    put("activeUser", activeUser)
            }
            // An empty is_login leaves this line unreached, and the renamed table starts out with
            // no rows.
            database.insert("${TABLENAME}_tmp", SQLiteDatabase.CONFLICT_REPLACE, values)
        }
        cursor.close()
        // Runs even when no rows were copied, so the rebuild always ends with the new column
        // layout.
        database.execSQL("DROP TABLE ${TABLENAME};")
        database.execSQL("ALTER TABLE ${TABLENAME}_tmp RENAME TO ${TABLENAME};")
    }

    /**
     * Rebuilds feedback_message. MesgType and isRead are INTEGER; the other data columns,
     * including create_time and recieve_time, are TEXT.
     */
    private fun migrate_feedback_message(database: SupportSQLiteDatabase){
        val TABLENAME = "feedback_message"
        val id = "id"
        // The CREATE and the reads below name the same thirteen data columns. Changing one list
        // without the other either throws on a missing column or leaves the new column NULL.
        database.execSQL("CREATE TABLE IF NOT EXISTS ${TABLENAME}_tmp (${id} INTEGER PRIMARY KEY AUTOINCREMENT, active_user TEXT, userId TEXT, feedback_info TEXT, type TEXT, title TEXT, content TEXT, url TEXT, MesgId TEXT, MesgType INTEGER, isRead INTEGER, recieve_time TEXT, isShow TEXT, create_time TEXT);")
        val cursor = database.query("SELECT * from ${TABLENAME};")
        while (cursor.moveToNext()) {
            val oldId = cursor.getLong(cursor.getColumnIndexOrThrow(id))
            val active_user = cursor.getColumnIndexOrThrow("active_user").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val userId = cursor.getColumnIndexOrThrow("userId").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val feedback_info = cursor.getColumnIndexOrThrow("feedback_info").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val type = cursor.getColumnIndexOrThrow("type").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val title = cursor.getColumnIndexOrThrow("title").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val content = cursor.getColumnIndexOrThrow("content").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val url = cursor.getColumnIndexOrThrow("url").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val MesgId = cursor.getColumnIndexOrThrow("MesgId").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            // getInt is used here while new_message reads its isRead with getString. Each helper
            // reads a column with the type its own CREATE declares, not the type a same-named
            // column has elsewhere.
            val MesgType = cursor.getColumnIndexOrThrow("MesgType").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val isRead = cursor.getColumnIndexOrThrow("isRead").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val recieve_time = cursor.getColumnIndexOrThrow("recieve_time").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val isShow = cursor.getColumnIndexOrThrow("isShow").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val create_time = cursor.getColumnIndexOrThrow("create_time").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            // A row with only MesgId and recieve_time set becomes an insert of id, MesgId and
            // recieve_time; the rest stay NULL.
            val values = ContentValues().apply {
                put(id, oldId)
                if (active_user != null)
                    put("active_user", active_user)
                if (userId != null)
                    put("userId", userId)
                if (feedback_info != null)
                    put("feedback_info", feedback_info)
                if (type != null)
                    put("type", type)
                if (title != null)
                    put("title", title)
                if (content != null)
                    put("content", content)
                if (url != null)
                    put("url", url)
                if (MesgId != null)
                    put("MesgId", MesgId)
                if (MesgType != null)
                    put("MesgType", MesgType)
                if (isRead != null)
                    put("isRead", isRead)
                if (recieve_time != null)
                    put("recieve_time", recieve_time)
                if (isShow != null)
                    put("isShow", isShow)
                if (create_time != null)
                    put("create_time", create_time)
            }
            // Goes into feedback_message_tmp. feedback_message itself is still the cursor's source
            // until the loop ends.
            database.insert("${TABLENAME}_tmp", SQLiteDatabase.CONFLICT_REPLACE, values)
        }
        cursor.close()
        database.execSQL("DROP TABLE ${TABLENAME};")
        database.execSQL("ALTER TABLE ${TABLENAME}_tmp RENAME TO ${TABLENAME};")
    }

    /**
     * Rebuilds download_list. total, progress, state and filesize are INTEGER and read with
     * getInt; the other data columns are TEXT.
     */
    private fun migrate_download_list(database: SupportSQLiteDatabase){
        val TABLENAME = "download_list"
        val id = "id"
        database.execSQL("CREATE TABLE IF NOT EXISTS ${TABLENAME}_tmp (${id} INTEGER PRIMARY KEY AUTOINCREMENT, deviceId TEXT, activeUser TEXT, downloadTime TEXT, total INTEGER, progress INTEGER, state INTEGER, url TEXT, filesize INTEGER, fileName TEXT, netSpeed TEXT);")
        val cursor = database.query("SELECT * from ${TABLENAME};")
        while (cursor.moveToNext()) {
            val oldId = cursor.getLong(cursor.getColumnIndexOrThrow(id))
            val deviceId = cursor.getColumnIndexOrThrow("deviceId").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val activeUser = cursor.getColumnIndexOrThrow("activeUser").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val downloadTime = cursor.getColumnIndexOrThrow("downloadTime").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            // total and progress are read and stored as separate integers, with nothing derived
            // from them during the copy.
            val total = cursor.getColumnIndexOrThrow("total").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val progress = cursor.getColumnIndexOrThrow("progress").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val state = cursor.getColumnIndexOrThrow("state").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val url = cursor.getColumnIndexOrThrow("url").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            // filesize passes through a Kotlin Int, as total, progress and state do, before being
            // put back as an INTEGER.
            val filesize = cursor.getColumnIndexOrThrow("filesize").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val fileName = cursor.getColumnIndexOrThrow("fileName").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            // netSpeed is TEXT and copied as text.
            val netSpeed = cursor.getColumnIndexOrThrow("netSpeed").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val values = ContentValues().apply {
                put(id, oldId)
                if (deviceId != null)
                    put("deviceId", deviceId)
                if (activeUser != null)
                    put("activeUser", activeUser)
                if (downloadTime != null)
                    put("downloadTime", downloadTime)
                if (total != null)
                    put("total", total)
                if (progress != null)
                    put("progress", progress)
                if (state != null)
                    put("state", state)
                if (url != null)
                    put("url", url)
                if (filesize != null)
                    put("filesize", filesize)
                if (fileName != null)
                    put("fileName", fileName)
                if (netSpeed != null)
                    put("netSpeed", netSpeed)
            }
            // With the old id supplied, each copied download_list row keeps the same key it had
            // before the migration.
            database.insert("${TABLENAME}_tmp", SQLiteDatabase.CONFLICT_REPLACE, values)
        }
        cursor.close()
        // The old download_list is dropped only once the cursor is closed and every row is in
        // download_list_tmp.
        database.execSQL("DROP TABLE ${TABLENAME};")
        database.execSQL("ALTER TABLE ${TABLENAME}_tmp RENAME TO ${TABLENAME};")
    }

    /**
     * Rebuilds defence_area. deviceId, activeUser and name are TEXT, and the five columns from
     * defencegroup to eflag are INTEGER.
     */
    private fun migrate_defence_area(database: SupportSQLiteDatabase){
        val TABLENAME = "defence_area"
        val id = "id"
        // This column list defines defence_area from version 51 on. Each INTEGER entry here is
        // matched below by a getInt read.
        database.execSQL("CREATE TABLE IF NOT EXISTS ${TABLENAME}_tmp (${id} INTEGER PRIMARY KEY AUTOINCREMENT, deviceId TEXT, activeUser TEXT, name TEXT, defencegroup INTEGER, item INTEGER, defencetype INTEGER, location INTEGER, eflag INTEGER);")
        val cursor = database.query("SELECT * from ${TABLENAME};")
        while (cursor.moveToNext()) {
            val oldId = cursor.getLong(cursor.getColumnIndexOrThrow(id))
            val deviceId = cursor.getColumnIndexOrThrow("deviceId").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val activeUser = cursor.getColumnIndexOrThrow("activeUser").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val name = cursor.getColumnIndexOrThrow("name").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            // Each of the five INTEGER columns is copied separately. A NULL in defencegroup leaves
            // that column NULL even when item, defencetype, location and eflag are set.
            val defencegroup = cursor.getColumnIndexOrThrow("defencegroup").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val item = cursor.getColumnIndexOrThrow("item").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val defencetype = cursor.getColumnIndexOrThrow("defencetype").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val location = cursor.getColumnIndexOrThrow("location").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            // eflag is looked up under exactly this name; the old table must have it, or the
            // lookup throws.
            val eflag = cursor.getColumnIndexOrThrow("eflag").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val values = ContentValues().apply {
                put(id, oldId)
                if (deviceId != null)
                    put("deviceId", deviceId)
                if (activeUser != null)
                    put("activeUser", activeUser)
                if (name != null)
                    put("name", name)
                if (defencegroup != null)
                    put("defencegroup", defencegroup)
                if (item != null)
                    put("item", item)
                if (defencetype != null)
                    put("defencetype", defencetype)
                if (location != null)
                    put("location", location)
                if (eflag != null)
                    put("eflag", eflag)
            }
            // Each copied row lands in defence_area_tmp with its old id.
            database.insert("${TABLENAME}_tmp", SQLiteDatabase.CONFLICT_REPLACE, values)
        }
        cursor.close()
        database.execSQL("DROP TABLE ${TABLENAME};")
        database.execSQL("ALTER TABLE ${TABLENAME}_tmp RENAME TO ${TABLENAME};")
    }

    /**
     * Rebuilds contact, the largest table here. Every column in its CREATE list is read below and
     * put back if not NULL, so both lists must name the same columns.
     */
    private fun migrate_contact(database: SupportSQLiteDatabase){
        val TABLENAME = "contact"
        val id = "id"
        // Text columns such as contactPassword, userPwd, version and tencentId are TEXT. Flags,
        // sizes, times and counters such as vasExpireTime and offlineTime are INTEGER, read with
        // getInt.
        database.execSQL("CREATE TABLE IF NOT EXISTS ${TABLENAME}_tmp (${id} INTEGER PRIMARY KEY AUTOINCREMENT, contactName TEXT, contactId TEXT, contactPassword TEXT, contactType INTEGER, messageCount INTEGER, activeUser TEXT, userPwd TEXT, subType INTEGER, videow INTEGER, videoh INTEGER, fishpos INTEGER, idproperty INTEGER, modifyTime TEXT, dropFlag INTEGER, ackFlag INTEGER, permission INTEGER, cutRatio INTEGER, supportPermissionManage INTEGER, startPermissionManage INTEGER, cutXValue INTEGER, cutYValue INTEGER, p_alarm TEXT, alarm_phone TEXT, p_storage TEXT, p_live TEXT, version TEXT, configFunction INTEGER, offlineTime INTEGER, notifyType INTEGER, configFunction2 INTEGER, p2pLibVersion INTEGER, tencentId TEXT, supportVas INTEGER, vasRenew INTEGER, vasExpireTime INTEGER, vasAccessWay INTEGER, raltara4G INTEGER, supportFourCard INTEGER, fourCardRenew INTEGER, fourCardExpireTime INTEGER, surplusFlow INTEGER, deviceInfo INTEGER, gSupportVas INTEGER, gSupportCloudEvent INTEGER);")
        val cursor = database.query("SELECT * from ${TABLENAME};")
        while (cursor.moveToNext()) {
            // The old id carries over, so contact rows keep the keys they had before version 51.
            val oldId = cursor.getLong(cursor.getColumnIndexOrThrow(id))
            val contactName = cursor.getColumnIndexOrThrow("contactName").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val contactId = cursor.getColumnIndexOrThrow("contactId").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            // contactPassword and userPwd are copied as stored text, with no change to their
            // content.
            val contactPassword = cursor.getColumnIndexOrThrow("contactPassword").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val contactType = cursor.getColumnIndexOrThrow("contactType").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val messageCount = cursor.getColumnIndexOrThrow("messageCount").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val activeUser = cursor.getColumnIndexOrThrow("activeUser").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val userPwd = cursor.getColumnIndexOrThrow("userPwd").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val subType = cursor.getColumnIndexOrThrow("subType").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val videow = cursor.getColumnIndexOrThrow("videow").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val videoh = cursor.getColumnIndexOrThrow("videoh").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val fishpos = cursor.getColumnIndexOrThrow("fishpos").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val idproperty = cursor.getColumnIndexOrThrow("idproperty").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            // modifyTime is TEXT while offlineTime and the expire times below are INTEGER; each is
            // read with the getter that matches its CREATE type.
            val modifyTime = cursor.getColumnIndexOrThrow("modifyTime").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val dropFlag = cursor.getColumnIndexOrThrow("dropFlag").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val ackFlag = cursor.getColumnIndexOrThrow("ackFlag").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val permission = cursor.getColumnIndexOrThrow("permission").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val cutRatio = cursor.getColumnIndexOrThrow("cutRatio").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val supportPermissionManage = cursor.getColumnIndexOrThrow("supportPermissionManage").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val startPermissionManage = cursor.getColumnIndexOrThrow("startPermissionManage").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val cutXValue = cursor.getColumnIndexOrThrow("cutXValue").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val cutYValue = cursor.getColumnIndexOrThrow("cutYValue").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val p_alarm = cursor.getColumnIndexOrThrow("p_alarm").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val alarm_phone = cursor.getColumnIndexOrThrow("alarm_phone").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val p_storage = cursor.getColumnIndexOrThrow("p_storage").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val p_live = cursor.getColumnIndexOrThrow("p_live").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val version = cursor.getColumnIndexOrThrow("version").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val configFunction = cursor.getColumnIndexOrThrow("configFunction").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val offlineTime = cursor.getColumnIndexOrThrow("offlineTime").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val notifyType = cursor.getColumnIndexOrThrow("notifyType").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val configFunction2 = cursor.getColumnIndexOrThrow("configFunction2").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val p2pLibVersion = cursor.getColumnIndexOrThrow("p2pLibVersion").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val tencentId = cursor.getColumnIndexOrThrow("tencentId").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val supportVas = cursor.getColumnIndexOrThrow("supportVas").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val vasRenew = cursor.getColumnIndexOrThrow("vasRenew").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            // vasExpireTime and fourCardExpireTime pass through a Kotlin Int on their way into
            // INTEGER columns.
            val vasExpireTime = cursor.getColumnIndexOrThrow("vasExpireTime").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val vasAccessWay = cursor.getColumnIndexOrThrow("vasAccessWay").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            // raltara4G, like every other name here, is looked up exactly as written, so the old
            // table must carry that exact name.
            val raltara4G = cursor.getColumnIndexOrThrow("raltara4G").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val supportFourCard = cursor.getColumnIndexOrThrow("supportFourCard").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val fourCardRenew = cursor.getColumnIndexOrThrow("fourCardRenew").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val fourCardExpireTime = cursor.getColumnIndexOrThrow("fourCardExpireTime").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val surplusFlow = cursor.getColumnIndexOrThrow("surplusFlow").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val deviceInfo = cursor.getColumnIndexOrThrow("deviceInfo").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val gSupportVas = cursor.getColumnIndexOrThrow("gSupportVas").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            // The last read. If gSupportCloudEvent is missing from the old table, the throw
            // happens here, after all earlier columns of the first row were read but before any
            // insert.
            val gSupportCloudEvent = cursor.getColumnIndexOrThrow("gSupportCloudEvent").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            // Each put has its own null check, so a row keeps exactly its non-null columns. A row
            // with only contactName set gives values holding just id and contactName.
            val values = ContentValues().apply {
                put(id, oldId)
                if (contactName != null)
                    put("contactName", contactName)
                if (contactId != null)
                    put("contactId", contactId)
                if (contactPassword != null)
                    put("contactPassword", contactPassword)
                if (contactType != null)
                    put("contactType", contactType)
                if (messageCount != null)
                    put("messageCount", messageCount)
                if (activeUser != null)
                    put("activeUser", activeUser)
                if (userPwd != null)
                    put("userPwd", userPwd)
                if (subType != null)
                    put("subType", subType)
                if (videow != null)
                    put("videow", videow)
                if (videoh != null)
                    put("videoh", videoh)
                if (fishpos != null)
                    put("fishpos", fishpos)
                if (idproperty != null)
                    put("idproperty", idproperty)
                if (modifyTime != null)
                    put("modifyTime", modifyTime)
                if (dropFlag != null)
                    put("dropFlag", dropFlag)
                if (ackFlag != null)
                    put("ackFlag", ackFlag)
                if (permission != null)
                    put("permission", permission)
                if (cutRatio != null)
                    put("cutRatio", cutRatio)
                if (supportPermissionManage != null)
                    put("supportPermissionManage", supportPermissionManage)
                if (startPermissionManage != null)
                    put("startPermissionManage", startPermissionManage)
                if (cutXValue != null)
                    put("cutXValue", cutXValue)
                if (cutYValue != null)
                    put("cutYValue", cutYValue)
                if (p_alarm != null)
                    put("p_alarm", p_alarm)
                if (alarm_phone != null)
                    put("alarm_phone", alarm_phone)
                if (p_storage != null)
                    put("p_storage", p_storage)
                if (p_live != null)
                    put("p_live", p_live)
                if (version != null)
                    put("version", version)
                if (configFunction != null)
                    put("configFunction", configFunction)
                if (offlineTime != null)
                    put("offlineTime", offlineTime)
                if (notifyType != null)
                    put("notifyType", notifyType)
                if (configFunction2 != null)
                    put("configFunction2", configFunction2)
                if (p2pLibVersion != null)
                    put("p2pLibVersion", p2pLibVersion)
                if (tencentId != null)
                    put("tencentId", tencentId)
                if (supportVas != null)
                    put("supportVas", supportVas)
                if (vasRenew != null)
                    put("vasRenew", vasRenew)
                if (vasExpireTime != null)
                    put("vasExpireTime", vasExpireTime)
                if (vasAccessWay != null)
                    put("vasAccessWay", vasAccessWay)
                if (raltara4G != null)
                    put("raltara4G", raltara4G)
                if (supportFourCard != null)
                    put("supportFourCard", supportFourCard)
                if (fourCardRenew != null)
                    put("fourCardRenew", fourCardRenew)
                if (fourCardExpireTime != null)
                    put("fourCardExpireTime", fourCardExpireTime)
                if (surplusFlow != null)
                    put("surplusFlow", surplusFlow)
                if (deviceInfo != null)
                    put("deviceInfo", deviceInfo)
                if (gSupportVas != null)
                    put("gSupportVas", gSupportVas)
                if (gSupportCloudEvent != null)
                    put("gSupportCloudEvent", gSupportCloudEvent)
            }
            // The insert goes to contact_tmp, so the old contact table stays intact for the cursor
            // until the loop ends.
            database.insert("${TABLENAME}_tmp", SQLiteDatabase.CONFLICT_REPLACE, values)
        }
        cursor.close()
        database.execSQL("DROP TABLE ${TABLENAME};")
        // From here on, contact has the column set in the CREATE above, and any old column not on
        // that list is gone.
        database.execSQL("ALTER TABLE ${TABLENAME}_tmp RENAME TO ${TABLENAME};")
    }

    /**
     * Rebuilds apcontact. APcontactPwd is the only BLOB column in these tables and is copied as
     * raw bytes; deviceEncryptType is INTEGER.
     */
    private fun migrate_apcontact(database: SupportSQLiteDatabase){
        val TABLENAME = "apcontact"
        val id = "id"
        // APcontactPwd is declared BLOB, so the bytes it gets below are stored as a blob, not as
        // text.
        database.execSQL("CREATE TABLE IF NOT EXISTS ${TABLENAME}_tmp (${id} INTEGER PRIMARY KEY AUTOINCREMENT, APnickName TEXT, APcontactName TEXT, APcontactPwd BLOB, activeUser TEXT, deviceEncryptType INTEGER);")
        val cursor = database.query("SELECT * from ${TABLENAME};")
        while (cursor.moveToNext()) {
            val oldId = cursor.getLong(cursor.getColumnIndexOrThrow(id))
            val APnickName = cursor.getColumnIndexOrThrow("APnickName").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val APcontactName = cursor.getColumnIndexOrThrow("APcontactName").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            // getBlob returns the stored bytes as a ByteArray, and put(String, ByteArray) below
            // writes them back with no conversion to text.
            val APcontactPwd = cursor.getColumnIndexOrThrow("APcontactPwd").let { if (cursor.isNull(it)) null else cursor.getBlob(it) }
            val activeUser = cursor.getColumnIndexOrThrow("activeUser").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            // deviceEncryptType is read with getInt and stored as an INTEGER.
            val deviceEncryptType = cursor.getColumnIndexOrThrow("deviceEncryptType").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val values = ContentValues().apply {
                put(id, oldId)
                if (APnickName != null)
                    put("APnickName", APnickName)
                if (APcontactName != null)
                    put("APcontactName", APcontactName)
                if (APcontactPwd != null)
                    put("APcontactPwd", APcontactPwd)
                if (activeUser != null)
                    put("activeUser", activeUser)
                if (deviceEncryptType != null)
                    put("deviceEncryptType", deviceEncryptType)
            }
            // One insert per old row, with the old id.
            database.insert("${TABLENAME}_tmp", SQLiteDatabase.CONFLICT_REPLACE, values)
        }
        cursor.close()
        database.execSQL("DROP TABLE ${TABLENAME};")
        database.execSQL("ALTER TABLE ${TABLENAME}_tmp RENAME TO ${TABLENAME};")
    }

    /**
     * Rebuilds ap_device. deviceId, name and activeUser are TEXT; apmode_mark, maintype, subtype
     * and deviceEncryptType are INTEGER.
     */
    private fun migrate_ap_device(database: SupportSQLiteDatabase){
        val TABLENAME = "ap_device"
        val id = "id"
        database.execSQL("CREATE TABLE IF NOT EXISTS ${TABLENAME}_tmp (${id} INTEGER PRIMARY KEY AUTOINCREMENT, deviceId TEXT, name TEXT, activeUser TEXT, apmode_mark INTEGER, maintype INTEGER, subtype INTEGER, deviceEncryptType INTEGER);")
        val cursor = database.query("SELECT * from ${TABLENAME};")
        while (cursor.moveToNext()) {
            val oldId = cursor.getLong(cursor.getColumnIndexOrThrow(id))
            val deviceId = cursor.getColumnIndexOrThrow("deviceId").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val name = cursor.getColumnIndexOrThrow("name").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val activeUser = cursor.getColumnIndexOrThrow("activeUser").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            // apmode_mark is looked up exactly as spelled, underscore included.
            val apmode_mark = cursor.getColumnIndexOrThrow("apmode_mark").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val maintype = cursor.getColumnIndexOrThrow("maintype").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val subtype = cursor.getColumnIndexOrThrow("subtype").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            // deviceEncryptType also exists in apcontact, but each helper reads and writes only
            // its own table's column.
            val deviceEncryptType = cursor.getColumnIndexOrThrow("deviceEncryptType").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val values = ContentValues().apply {
                put(id, oldId)
                if (deviceId != null)
                    put("deviceId", deviceId)
                if (name != null)
                    put("name", name)
                if (activeUser != null)
                    put("activeUser", activeUser)
                if (apmode_mark != null)
                    put("apmode_mark", apmode_mark)
                if (maintype != null)
                    put("maintype", maintype)
                if (subtype != null)
                    put("subtype", subtype)
                if (deviceEncryptType != null)
                    put("deviceEncryptType", deviceEncryptType)
            }
            // Each ap_device row keeps its old id in ap_device_tmp.
            database.insert("${TABLENAME}_tmp", SQLiteDatabase.CONFLICT_REPLACE, values)
        }
        cursor.close()
        database.execSQL("DROP TABLE ${TABLENAME};")
        database.execSQL("ALTER TABLE ${TABLENAME}_tmp RENAME TO ${TABLENAME};")
    }

    /**
     * Rebuilds alarm_record. alarmTime is TEXT while alarmType, alarmGroup, alarmItem and isCheck
     * are INTEGER. Names such as alarmPictruePath are looked up exactly as spelled.
     */
    private fun migrate_alarm_record(database: SupportSQLiteDatabase) {
        val TABLENAME = "alarm_record"
        val id = "id"
        // The new layout lists eleven columns counting the key. Each data column among them is
        // read below with a getter matching its type.
        database.execSQL("CREATE TABLE IF NOT EXISTS ${TABLENAME}_tmp (${id} INTEGER PRIMARY KEY AUTOINCREMENT, deviceId TEXT, activeUser TEXT, alarmType INTEGER, alarmTime TEXT, alarmGroup INTEGER, alarmItem INTEGER, alarmPictruePath TEXT, sensorName TEXT, isCheck INTEGER, loadPicPath TEXT);")
        val cursor = database.query("SELECT * from ${TABLENAME};")
        while (cursor.moveToNext()) {
            val oldId = cursor.getLong(cursor.getColumnIndexOrThrow(id))
            val deviceId = cursor.getColumnIndexOrThrow("deviceId").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val activeUser = cursor.getColumnIndexOrThrow("activeUser").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val alarmType = cursor.getColumnIndexOrThrow("alarmType").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val alarmTime = cursor.getColumnIndexOrThrow("alarmTime").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val alarmGroup = cursor.getColumnIndexOrThrow("alarmGroup").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val alarmItem = cursor.getColumnIndexOrThrow("alarmItem").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            // alarmPictruePath and loadPicPath are copied as stored text, with no check on what
            // they contain.
            val alarmPictruePath = cursor.getColumnIndexOrThrow("alarmPictruePath").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val sensorName = cursor.getColumnIndexOrThrow("sensorName").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            // isCheck is read with getInt. A NULL leaves it out of the values, while a stored 0 is
            // copied as 0.
            val isCheck = cursor.getColumnIndexOrThrow("isCheck").let { if (cursor.isNull(it)) null else cursor.getInt(it) }
            val loadPicPath = cursor.getColumnIndexOrThrow("loadPicPath").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val values = ContentValues().apply {
                put(id, oldId)
                if (deviceId != null)
                    put("deviceId", deviceId)
                if (activeUser != null)
                    put("activeUser", activeUser)
                if (alarmType != null)
                    put("alarmType", alarmType)
                if (alarmTime != null)
                    put("alarmTime", alarmTime)
                if (alarmGroup != null)
                    put("alarmGroup", alarmGroup)
                if (alarmItem != null)
                    put("alarmItem", alarmItem)
                if (alarmPictruePath != null)
                    put("alarmPictruePath", alarmPictruePath)
                if (sensorName != null)
                    put("sensorName", sensorName)
                if (isCheck != null)
                    put("isCheck", isCheck)
                if (loadPicPath != null)
                    put("loadPicPath", loadPicPath)
            }
            // One insert per old row, each keeping its old id.
            database.insert("${TABLENAME}_tmp", SQLiteDatabase.CONFLICT_REPLACE, values)
        }
        cursor.close()
        database.execSQL("DROP TABLE ${TABLENAME};")
        // After this rename, alarm_record is the rebuilt table and alarm_record_tmp no longer
        // exists.
        database.execSQL("ALTER TABLE ${TABLENAME}_tmp RENAME TO ${TABLENAME};")
    }

    /**
     * Rebuilds alarm_mask, the first table migrate handles. Besides the id it holds only the TEXT
     * columns deviceId and activeUser.
     */
    private fun migrate_alarm_mask(database: SupportSQLiteDatabase) {
        val TABLENAME = "alarm_mask"
        val id = "id"
        // Only three columns, so an old alarm_mask with more columns loses the extras once it is
        // dropped below.
        database.execSQL("CREATE TABLE IF NOT EXISTS ${TABLENAME}_tmp (${id} INTEGER PRIMARY KEY AUTOINCREMENT, deviceId TEXT, activeUser TEXT);")
        val cursor = database.query("SELECT * from ${TABLENAME};")
        while (cursor.moveToNext()) {
            val oldId = cursor.getLong(cursor.getColumnIndexOrThrow(id))
            // deviceId and activeUser are read as text, so a numeric value stored in either
            // arrives as its string form.
            val deviceId = cursor.getColumnIndexOrThrow("deviceId").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val activeUser = cursor.getColumnIndexOrThrow("activeUser").let { if (cursor.isNull(it)) null else cursor.getString(it) }
            val values = ContentValues().apply {
                put(id, oldId)
                if (deviceId != null)
                    put("deviceId", deviceId)
                if (activeUser != null)
                    put("activeUser", activeUser)
            }
            // A row with both deviceId and activeUser NULL still gets inserted, holding only its
            // id.
            database.insert("${TABLENAME}_tmp", SQLiteDatabase.CONFLICT_REPLACE, values)
        }
        cursor.close()
        database.execSQL("DROP TABLE ${TABLENAME};")
        // alarm_mask now has the three-column layout. The helpers migrate calls after this one
        // rebuild the other tables in the same way.
        database.execSQL("ALTER TABLE ${TABLENAME}_tmp RENAME TO ${TABLENAME};")
    }


}
