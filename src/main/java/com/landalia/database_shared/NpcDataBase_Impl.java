/*
 * Implements the Room database behind NpcDataBase: it creates, empties, drops and checks seventeen
 * tables, and hands out one shared DAO. Room calls createOpenHelper when the database is built.
 * The RoomOpenHelper built there runs createAllTables on a new file, dropAllTables on a
 * destructive migration and onValidateSchema after migrations. Its onOpen stores the connection
 * and starts the invalidation tracker. The same seventeen table names appear in clearAllTables,
 * createInvalidationTracker, createAllTables, dropAllTables and onValidateSchema, so a table added
 * to the schema has to be added to all of them.
 */
package com.landalia.database_shared;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.database.AppDao;
import app.database.ContactDaoImpl;

/**
 * Room builds this concrete subclass of NpcDataBase. Every method overrides either a RoomDatabase
 * hook or the DAO getter it inherits, and being final keeps those hooks from being changed again
 * further down.
 */
public final class NpcDataBase_Impl extends NpcDataBase {
    /**
     * Cached DAO, null until the first getContactDao call. It is volatile so that a thread which
     * sees a non-null value on the unlocked fast path also sees the fully built ContactDaoImpl.
     * Without volatile, the double-checked read could return an object whose constructor had not
     * finished from that thread's point of view.
     */
    private volatile AppDao _contactDao;

    /**
     * Removes every row from all seventeen tables in one transaction, keeping the schema and the
     * room_master_table row. No table declares a foreign key (each TableInfo in onValidateSchema
     * gets an empty foreign-key set), so the order of the DELETE statements does not matter. The
     * cleanup in the finally block runs whether the deletes succeed or throw.
     */
    @Override
    public void clearAllTables() {
        // Room throws here when this runs on the main thread, unless the builder allowed
        // main-thread queries. The deletes, the checkpoint and the VACUUM below can take long on a
        // large file.
        super.assertNotMainThread();
        // The handle is fetched before the try so that the finally block can use it even if
        // beginTransaction fails. If getting the handle throws, nothing after it runs and no
        // transaction is left open.
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // Going through the RoomDatabase transaction methods rather than the raw handle lets
            // Room sync its tracking triggers first. When the outermost transaction ends, it
            // refreshes observers of the emptied tables.
            super.beginTransaction();
            // A DELETE with no WHERE clause empties the table. It does not reset the AUTOINCREMENT
            // counter SQLite keeps for the table, so rows inserted after clearing get ids above
            // the old maximum rather than starting again from 1.
            writableDatabase.execSQL("DELETE FROM `message`");
            writableDatabase.execSQL("DELETE FROM `new_message`");
            writableDatabase.execSQL("DELETE FROM `alarm_mask`");
            writableDatabase.execSQL("DELETE FROM `alarm_record`");
            writableDatabase.execSQL("DELETE FROM `nearly_tell`");
            writableDatabase.execSQL("DELETE FROM `contact`");
            writableDatabase.execSQL("DELETE FROM `apcontact`");
            writableDatabase.execSQL("DELETE FROM `jacontact`");
            writableDatabase.execSQL("DELETE FROM `system_msg`");
            writableDatabase.execSQL("DELETE FROM `is_login`");
            writableDatabase.execSQL("DELETE FROM `prepoint`");
            writableDatabase.execSQL("DELETE FROM `defence_area`");
            writableDatabase.execSQL("DELETE FROM `wechatloginrecoder`");
            writableDatabase.execSQL("DELETE FROM `ap_device`");
            writableDatabase.execSQL("DELETE FROM `download_list`");
            writableDatabase.execSQL("DELETE FROM `share_message`");
            writableDatabase.execSQL("DELETE FROM `feedback_message`");
            // Marking success is the last step inside the try. If any DELETE throws first,
            // endTransaction rolls everything back and no table is left half-cleared while the
            // others are empty.
            super.setTransactionSuccessful();
        } finally {
            // Ending the transaction comes before the checkpoint and the VACUUM, because SQLite
            // refuses to VACUUM inside an open transaction.
            super.endTransaction();
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM rebuilds the file so that the space freed by the deletes goes back to the
            // file system. If clearAllTables is itself called inside an outer transaction,
            // endTransaction above only closes the nested level, inTransaction stays true and the
            // VACUUM is skipped instead of failing.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    /**
     * Names the tables Room can observe. Invalidation works by table name, so a table missing from
     * this list cannot be tracked, and queries observing it would not be refreshed when it
     * changes.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The first map would link FTS shadow tables to their content tables, and the second would
        // link views to the tables they read. Both are empty because createAllTables creates only
        // plain tables and no views.
        HashMap hashMap = new HashMap(0);
        // These seventeen names are the ones emptied in clearAllTables and created in
        // createAllTables. room_master_table is left out because nothing observes it.
        return new InvalidationTracker(this, hashMap, new HashMap(0), "message", "new_message", "alarm_mask", "alarm_record", "nearly_tell", "contact", "apcontact", "jacontact", "system_msg", "is_login", "prepoint", "defence_area", "wechatloginrecoder", "ap_device", "download_list", "share_message", "feedback_message");
    }

    /**
     * Builds the SQLite open helper that Room uses for every connection. The factory, context and
     * file name all come from the database configuration. The RoomOpenHelper callback decides,
     * when the file is first opened, whether to create, migrate, destroy or just check the schema.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Calling build does not open the file; the callback runs only when a readable or writable
        // database is first requested. The integer passed to the Delegate is the schema version.
        // The two strings after the delegate are the identity hash and a legacy hash, which
        // RoomOpenHelper compares with room_master_table on open.
        SupportSQLiteOpenHelper create = databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(71) {
            // Runs only on a file with no schema yet, and again after dropAllTables during a
            // destructive migration. IF NOT EXISTS keeps each statement from failing when a table
            // is already present.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Every table has an INTEGER PRIMARY KEY AUTOINCREMENT id, so SQLite hands out ids
                // that only grow and never reuses the id of a deleted row. All other columns are
                // nullable, which matches the notNull false flags checked in onValidateSchema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `fromId` TEXT, `toId` TEXT, `msg` TEXT, `msgTime` TEXT, `active_user` TEXT, `msg_state` TEXT, `msg_flag` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `new_message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `active_user` TEXT, `mesgid` TEXT, `topicType` TEXT, `topicVersion` TEXT, `showOption` TEXT, `optOption` TEXT, `pageIndex` TEXT, `title` TEXT, `summary` TEXT, `url` TEXT, `isRead` TEXT, `recieve_time` TEXT, `isShow` TEXT, `content` TEXT, `MesgType` INTEGER)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `alarm_mask` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `deviceId` TEXT, `activeUser` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `alarm_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `deviceId` TEXT, `activeUser` TEXT, `alarmType` INTEGER, `alarmTime` TEXT, `alarmGroup` INTEGER, `alarmItem` INTEGER, `alarmPictruePath` TEXT, `sensorName` TEXT, `isCheck` INTEGER, `loadPicPath` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `nearly_tell` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `tellId` TEXT, `tellState` TEXT, `tellType` TEXT, `tellTime` TEXT, `activeUser` TEXT)");
                // This column list must match, name for name and type for type, the 86 entries put
                // into hashMap6 in onValidateSchema. Adding a column here and not there, or the
                // other way round, makes validation fail on the next open.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `contact` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `contactName` TEXT, `contactId` TEXT, `contactPassword` TEXT, `contactType` INTEGER, `messageCount` INTEGER, `activeUser` TEXT, `userPwd` TEXT, `subType` INTEGER, `videow` INTEGER, `videoh` INTEGER, `fishpos` INTEGER, `idproperty` INTEGER, `modifyTime` TEXT, `dropFlag` INTEGER, `ackFlag` INTEGER, `permission` INTEGER, `cutRatio` INTEGER, `supportPermissionManage` INTEGER, `startPermissionManage` INTEGER, `cutXValue` INTEGER, `cutYValue` INTEGER, `p_alarm` TEXT, `alarm_phone` TEXT, `p_storage` TEXT, `p_live` TEXT, `version` TEXT, `configFunction` INTEGER, `offlineTime` INTEGER, `notifyType` INTEGER, `configFunction2` INTEGER, `p2pLibVersion` INTEGER, `tencentId` TEXT, `supportVas` INTEGER, `vasRenew` INTEGER, `vasExpireTime` INTEGER, `vasAccessWay` INTEGER, `raltara4G` INTEGER, `supportFourCard` INTEGER, `fourCardRenew` INTEGER, `fourCardExpireTime` INTEGER, `surplusFlow` INTEGER, `deviceInfo` INTEGER, `gSupportVas` INTEGER, `gSupportCloudEvent` INTEGER, `entId` TEXT, `aiSupport` INTEGER, `aiInfo` INTEGER, `vasType` INTEGER, `storageDuration` INTEGER, `onlineStatus` INTEGER, `gAiSupportFlag` INTEGER, `gSupportSaasCloud` INTEGER, `uploadCLoudStatus` INTEGER, `gDevConfig` INTEGER, `picDays` INTEGER, `devFuncCfg` INTEGER, `supportAiBox` INTEGER, `supportAiFunc` INTEGER, `unlockedAiFunc` INTEGER, `enabledAiFunc` INTEGER, `switchMinSignal` INTEGER, `networkAdvice` INTEGER, `triggerCaptchaSec` INTEGER, `iisSupport` INTEGER, `iisStatus` INTEGER, `iisEndTime` INTEGER, `mcuVersion` TEXT, `icsSupport` INTEGER, `icsStatus` INTEGER, `icsEndTime` INTEGER, `devFunCode` INTEGER, `linkType` INTEGER, `aiBoxChargedRegion` INTEGER, `vasPermanent` INTEGER, `fourGPermanent` INTEGER, `useTo` TEXT, `iesSupport` INTEGER, `iesStatus` INTEGER, `iesEndTime` INTEGER, `iesLeftFreeTimes` INTEGER, `iesTotalFreeTimes` INTEGER, `bisSupport` INTEGER, `bisStatus` INTEGER, `bisEndTime` INTEGER, `hideVas` INTEGER)");
                // APcontactPwd is the only BLOB column in the schema, and its validation entry
                // also says BLOB. A file where it was created with another type would fail
                // validation.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `apcontact` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `APnickName` TEXT, `APcontactName` TEXT, `APcontactPwd` BLOB, `activeUser` TEXT, `deviceEncryptType` INTEGER)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `jacontact` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `gwid` TEXT, `jaid` TEXT, `pwd` TEXT, `username` TEXT, `port` INTEGER, `activeUser` TEXT, `reserve` TEXT, `channl` INTEGER)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `system_msg` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `msgindex` TEXT, `sys_title` TEXT, `sys_content` TEXT, `sys_time` TEXT, `sys_picture` TEXT, `sys_url` TEXT, `activeUser` TEXT, `isRead` INTEGER)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `is_login` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `activeUser` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `prepoint` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `deviceId` TEXT, `activeUser` TEXT, `nickname0` TEXT, `nickname1` TEXT, `nickname2` TEXT, `nickname3` TEXT, `nickname4` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `defence_area` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `deviceId` TEXT, `activeUser` TEXT, `name` TEXT, `defencegroup` INTEGER, `item` INTEGER, `defencetype` INTEGER, `location` INTEGER, `eflag` INTEGER)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `wechatloginrecoder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `jwlogintype` TEXT, `unionid` TEXT, `jwcontactid` TEXT, `jwemail` TEXT, `jwcountrycode` TEXT, `phone` TEXT, `jwautoid` TEXT, `wxname` TEXT, `wximgurl` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ap_device` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `deviceId` TEXT, `name` TEXT, `activeUser` TEXT, `apmode_mark` INTEGER, `maintype` INTEGER, `subtype` INTEGER, `deviceEncryptType` INTEGER)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `download_list` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `deviceId` TEXT, `activeUser` TEXT, `downloadTime` TEXT, `total` INTEGER, `progress` INTEGER, `state` INTEGER, `url` TEXT, `filesize` INTEGER, `fileName` TEXT, `netSpeed` TEXT, `pathListJson` TEXT, `camId` INTEGER)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `share_message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `active_user` TEXT, `masterName` TEXT, `msg` TEXT, `InviteCode` TEXT, `MesgId` TEXT, `MesgType` INTEGER, `isRead` INTEGER, `recieve_time` TEXT, `isShow` TEXT, `shareResult` TEXT, `extension` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `feedback_message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `active_user` TEXT, `userId` TEXT, `feedback_info` TEXT, `type` TEXT, `title` TEXT, `content` TEXT, `url` TEXT, `MesgId` TEXT, `MesgType` INTEGER, `isRead` INTEGER, `recieve_time` TEXT, `isShow` TEXT, `create_time` TEXT)");
                // room_master_table holds the schema identity. RoomOpenHelper reads it on open and
                // compares it with the identity string given to its constructor, so a file created
                // for a different schema is caught before any DAO runs.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed primary key keeps exactly one row, so running
                // createAllTables again overwrites the row rather than adding a second. The hash
                // literal here must stay identical to the first string passed to RoomOpenHelper
                // after the delegate, because the two are written out separately.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'acef7de6def04456b380adb8b2a77225')");
            }

            // RoomOpenHelper calls this when it destroys the schema instead of migrating it. It
            // drops the seventeen tables and leaves room_master_table for createAllTables to
            // overwrite. It then tells each registered callback that a destructive migration
            // happened.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // IF EXISTS lets the drop succeed on a file where some of these tables were never
                // created.
                _db.execSQL("DROP TABLE IF EXISTS `message`");
                _db.execSQL("DROP TABLE IF EXISTS `new_message`");
                _db.execSQL("DROP TABLE IF EXISTS `alarm_mask`");
                _db.execSQL("DROP TABLE IF EXISTS `alarm_record`");
                _db.execSQL("DROP TABLE IF EXISTS `nearly_tell`");
                _db.execSQL("DROP TABLE IF EXISTS `contact`");
                _db.execSQL("DROP TABLE IF EXISTS `apcontact`");
                _db.execSQL("DROP TABLE IF EXISTS `jacontact`");
                _db.execSQL("DROP TABLE IF EXISTS `system_msg`");
                _db.execSQL("DROP TABLE IF EXISTS `is_login`");
                _db.execSQL("DROP TABLE IF EXISTS `prepoint`");
                _db.execSQL("DROP TABLE IF EXISTS `defence_area`");
                _db.execSQL("DROP TABLE IF EXISTS `wechatloginrecoder`");
                _db.execSQL("DROP TABLE IF EXISTS `ap_device`");
                _db.execSQL("DROP TABLE IF EXISTS `download_list`");
                _db.execSQL("DROP TABLE IF EXISTS `share_message`");
                _db.execSQL("DROP TABLE IF EXISTS `feedback_message`");
                // mCallbacks holds the RoomDatabase.Callback objects added through the builder and
                // is null when none were added, hence the check. The size is read once and the
                // list is indexed directly.
                if (NpcDataBase_Impl.this.mCallbacks != null) {
                    int size = NpcDataBase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) NpcDataBase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(_db);
                    }
                }
            }

            // Runs once on a brand-new file, after createAllTables, so callbacks can insert
            // starting rows into tables that already exist.
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Each callback gets the same connection in turn, in the order the builder
                // received them.
                if (NpcDataBase_Impl.this.mCallbacks != null) {
                    int size = NpcDataBase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) NpcDataBase_Impl.this.mCallbacks.get(i)).onCreate(_db);
                    }
                }
            }

            // Runs on every open, after creation, migration or validation has finished.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // RoomDatabase keeps the open connection in mDatabase, for example to report
                // whether the database is open. Setting it first means the tracker and the
                // callbacks below see a database that counts as open.
                NpcDataBase_Impl.this.mDatabase = _db;
                // Sets up the tracker on this connection, including the temporary bookkeeping
                // table it uses. Observers start receiving table changes only after this step.
                NpcDataBase_Impl.this.internalInitInvalidationTracker(_db);
                // User callbacks run last, once the tracker is ready, so writes they make are
                // tracked like any other.
                if (NpcDataBase_Impl.this.mCallbacks != null) {
                    int size = NpcDataBase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) NpcDataBase_Impl.this.mCallbacks.get(i)).onOpen(_db);
                    }
                }
            }

            // Called before migrations run. Any FTS sync triggers named by Room's convention are
            // dropped first, so that a migration can alter or drop the tables those triggers refer
            // to.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Compares each expected table with what the opened file really contains. It returns
            // the first mismatch, with both layouts in the message, and returns success only when
            // all seventeen match. RoomOpenHelper runs it after migrations, so a migration that
            // leaves a column missing, extra or mistyped is caught here rather than at query time.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                SupportSQLiteDatabase supportSQLiteDatabase = _db;
                // Each map's initial capacity is that table's column count: 8 for the eight
                // message columns. A lower capacity would only make the map resize; it does not
                // change the check.
                HashMap hashMap = new HashMap(8);
                // Column arguments are name, declared type, notNull, primary key position and
                // default value, followed by a last flag that is 1 for every column here. id is
                // the only column with a key position, 1, and every column has notNull false and
                // no default, matching the CREATE TABLE statements.
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                hashMap.put("fromId", new TableInfo.Column("fromId", "TEXT", false, 0, null, 1));
                hashMap.put("toId", new TableInfo.Column("toId", "TEXT", false, 0, null, 1));
                hashMap.put("msg", new TableInfo.Column("msg", "TEXT", false, 0, null, 1));
                hashMap.put("msgTime", new TableInfo.Column("msgTime", "TEXT", false, 0, null, 1));
                hashMap.put("active_user", new TableInfo.Column("active_user", "TEXT", false, 0, null, 1));
                hashMap.put("msg_state", new TableInfo.Column("msg_state", "TEXT", false, 0, null, 1));
                hashMap.put("msg_flag", new TableInfo.Column("msg_flag", "TEXT", false, 0, null, 1));
                // The two empty sets mean no foreign keys and no indices are expected. The
                // comparison includes them, so an extra index or foreign key found in the file
                // makes it fail just as a wrong column does.
                TableInfo tableInfo2 = new TableInfo("message", hashMap, new HashSet(0), new HashSet(0));
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "message");
                // Columns are compared by SQLite type affinity rather than by exact type text. A
                // column created as VARCHAR, for example, still counts as TEXT, while one created
                // as INTEGER where TEXT is expected fails.
                if (!tableInfo2.equals(read)) {
                    // The message names the table and its entity class and prints both layouts. A
                    // false result makes RoomOpenHelper throw, so the database does not open with
                    // a mismatched schema.
                    return new RoomOpenHelper.ValidationResult(false, "message(com.landalia.database_shared.entity.MessageEntity).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read);
                }
                // The same build, read and compare steps repeat for each remaining table, in the
                // same order as createAllTables. Checking stops at the first bad table, so a
                // report names only one table even when several differ.
                HashMap hashMap2 = new HashMap(16);
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                hashMap2.put("active_user", new TableInfo.Column("active_user", "TEXT", false, 0, null, 1));
                hashMap2.put("mesgid", new TableInfo.Column("mesgid", "TEXT", false, 0, null, 1));
                hashMap2.put("topicType", new TableInfo.Column("topicType", "TEXT", false, 0, null, 1));
                hashMap2.put("topicVersion", new TableInfo.Column("topicVersion", "TEXT", false, 0, null, 1));
                hashMap2.put("showOption", new TableInfo.Column("showOption", "TEXT", false, 0, null, 1));
                hashMap2.put("optOption", new TableInfo.Column("optOption", "TEXT", false, 0, null, 1));
                hashMap2.put("pageIndex", new TableInfo.Column("pageIndex", "TEXT", false, 0, null, 1));
                hashMap2.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                hashMap2.put("summary", new TableInfo.Column("summary", "TEXT", false, 0, null, 1));
                hashMap2.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                hashMap2.put("isRead", new TableInfo.Column("isRead", "TEXT", false, 0, null, 1));
                hashMap2.put("recieve_time", new TableInfo.Column("recieve_time", "TEXT", false, 0, null, 1));
                hashMap2.put("isShow", new TableInfo.Column("isShow", "TEXT", false, 0, null, 1));
                hashMap2.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
                hashMap2.put("MesgType", new TableInfo.Column("MesgType", "INTEGER", false, 0, null, 1));
                TableInfo tableInfo3 = new TableInfo("new_message", hashMap2, new HashSet(0), new HashSet(0));
                TableInfo read2 = TableInfo.read(supportSQLiteDatabase, "new_message");
                if (!tableInfo3.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(false, "new_message(com.landalia.database_shared.entity.NewMessageEntity).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read2);
                }
                HashMap hashMap3 = new HashMap(3);
                hashMap3.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                hashMap3.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, 1));
                hashMap3.put("activeUser", new TableInfo.Column("activeUser", "TEXT", false, 0, null, 1));
                TableInfo tableInfo4 = new TableInfo("alarm_mask", hashMap3, new HashSet(0), new HashSet(0));
                TableInfo read3 = TableInfo.read(supportSQLiteDatabase, "alarm_mask");
                if (!tableInfo4.equals(read3)) {
                    return new RoomOpenHelper.ValidationResult(false, "alarm_mask(com.landalia.database_shared.entity.AlarmMaskEntity).\n Expected:\n" + tableInfo4 + "\n Found:\n" + read3);
                }
                // alarm_record mixes types: alarmType, alarmGroup, alarmItem and isCheck are
                // INTEGER, and the rest are TEXT apart from id. Each type must agree with the
                // CREATE TABLE statement for the same table.
                HashMap hashMap4 = new HashMap(11);
                hashMap4.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                hashMap4.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, 1));
                hashMap4.put("activeUser", new TableInfo.Column("activeUser", "TEXT", false, 0, null, 1));
                hashMap4.put("alarmType", new TableInfo.Column("alarmType", "INTEGER", false, 0, null, 1));
                hashMap4.put("alarmTime", new TableInfo.Column("alarmTime", "TEXT", false, 0, null, 1));
                hashMap4.put("alarmGroup", new TableInfo.Column("alarmGroup", "INTEGER", false, 0, null, 1));
                hashMap4.put("alarmItem", new TableInfo.Column("alarmItem", "INTEGER", false, 0, null, 1));
                hashMap4.put("alarmPictruePath", new TableInfo.Column("alarmPictruePath", "TEXT", false, 0, null, 1));
                hashMap4.put("sensorName", new TableInfo.Column("sensorName", "TEXT", false, 0, null, 1));
                hashMap4.put("isCheck", new TableInfo.Column("isCheck", "INTEGER", false, 0, null, 1));
                hashMap4.put("loadPicPath", new TableInfo.Column("loadPicPath", "TEXT", false, 0, null, 1));
                TableInfo tableInfo5 = new TableInfo("alarm_record", hashMap4, new HashSet(0), new HashSet(0));
                TableInfo read4 = TableInfo.read(supportSQLiteDatabase, "alarm_record");
                if (!tableInfo5.equals(read4)) {
                    return new RoomOpenHelper.ValidationResult(false, "alarm_record(com.landalia.database_shared.entity.AlarmRecordEntity).\n Expected:\n" + tableInfo5 + "\n Found:\n" + read4);
                }
                HashMap hashMap5 = new HashMap(6);
                hashMap5.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                hashMap5.put("tellId", new TableInfo.Column("tellId", "TEXT", false, 0, null, 1));
                hashMap5.put("tellState", new TableInfo.Column("tellState", "TEXT", false, 0, null, 1));
                hashMap5.put("tellType", new TableInfo.Column("tellType", "TEXT", false, 0, null, 1));
                hashMap5.put("tellTime", new TableInfo.Column("tellTime", "TEXT", false, 0, null, 1));
                hashMap5.put("activeUser", new TableInfo.Column("activeUser", "TEXT", false, 0, null, 1));
                TableInfo tableInfo6 = new TableInfo("nearly_tell", hashMap5, new HashSet(0), new HashSet(0));
                TableInfo read5 = TableInfo.read(supportSQLiteDatabase, "nearly_tell");
                if (!tableInfo6.equals(read5)) {
                    return new RoomOpenHelper.ValidationResult(false, "nearly_tell(com.landalia.database_shared.entity.NearlyTellEntity).\n Expected:\n" + tableInfo6 + "\n Found:\n" + read5);
                }
                // 86 columns, one put call each. Every entry must stay in step with the contact
                // CREATE TABLE statement, since a column present in only one of the two fails the
                // comparison.
                HashMap hashMap6 = new HashMap(86);
                hashMap6.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                hashMap6.put("contactName", new TableInfo.Column("contactName", "TEXT", false, 0, null, 1));
                hashMap6.put("contactId", new TableInfo.Column("contactId", "TEXT", false, 0, null, 1));
                hashMap6.put("contactPassword", new TableInfo.Column("contactPassword", "TEXT", false, 0, null, 1));
                hashMap6.put("contactType", new TableInfo.Column("contactType", "INTEGER", false, 0, null, 1));
                hashMap6.put("messageCount", new TableInfo.Column("messageCount", "INTEGER", false, 0, null, 1));
                hashMap6.put("activeUser", new TableInfo.Column("activeUser", "TEXT", false, 0, null, 1));
                hashMap6.put("userPwd", new TableInfo.Column("userPwd", "TEXT", false, 0, null, 1));
                hashMap6.put("subType", new TableInfo.Column("subType", "INTEGER", false, 0, null, 1));
                hashMap6.put("videow", new TableInfo.Column("videow", "INTEGER", false, 0, null, 1));
                hashMap6.put("videoh", new TableInfo.Column("videoh", "INTEGER", false, 0, null, 1));
                hashMap6.put("fishpos", new TableInfo.Column("fishpos", "INTEGER", false, 0, null, 1));
                hashMap6.put("idproperty", new TableInfo.Column("idproperty", "INTEGER", false, 0, null, 1));
                hashMap6.put("modifyTime", new TableInfo.Column("modifyTime", "TEXT", false, 0, null, 1));
                hashMap6.put("dropFlag", new TableInfo.Column("dropFlag", "INTEGER", false, 0, null, 1));
                hashMap6.put("ackFlag", new TableInfo.Column("ackFlag", "INTEGER", false, 0, null, 1));
                hashMap6.put("permission", new TableInfo.Column("permission", "INTEGER", false, 0, null, 1));
                hashMap6.put("cutRatio", new TableInfo.Column("cutRatio", "INTEGER", false, 0, null, 1));
                hashMap6.put("supportPermissionManage", new TableInfo.Column("supportPermissionManage", "INTEGER", false, 0, null, 1));
                hashMap6.put("startPermissionManage", new TableInfo.Column("startPermissionManage", "INTEGER", false, 0, null, 1));
                hashMap6.put("cutXValue", new TableInfo.Column("cutXValue", "INTEGER", false, 0, null, 1));
                hashMap6.put("cutYValue", new TableInfo.Column("cutYValue", "INTEGER", false, 0, null, 1));
                hashMap6.put("p_alarm", new TableInfo.Column("p_alarm", "TEXT", false, 0, null, 1));
                hashMap6.put("alarm_phone", new TableInfo.Column("alarm_phone", "TEXT", false, 0, null, 1));
                hashMap6.put("p_storage", new TableInfo.Column("p_storage", "TEXT", false, 0, null, 1));
                hashMap6.put("p_live", new TableInfo.Column("p_live", "TEXT", false, 0, null, 1));
                hashMap6.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, 1));
                hashMap6.put("configFunction", new TableInfo.Column("configFunction", "INTEGER", false, 0, null, 1));
                hashMap6.put("offlineTime", new TableInfo.Column("offlineTime", "INTEGER", false, 0, null, 1));
                hashMap6.put("notifyType", new TableInfo.Column("notifyType", "INTEGER", false, 0, null, 1));
                hashMap6.put("configFunction2", new TableInfo.Column("configFunction2", "INTEGER", false, 0, null, 1));
                hashMap6.put("p2pLibVersion", new TableInfo.Column("p2pLibVersion", "INTEGER", false, 0, null, 1));
                hashMap6.put("tencentId", new TableInfo.Column("tencentId", "TEXT", false, 0, null, 1));
                hashMap6.put("supportVas", new TableInfo.Column("supportVas", "INTEGER", false, 0, null, 1));
                hashMap6.put("vasRenew", new TableInfo.Column("vasRenew", "INTEGER", false, 0, null, 1));
                hashMap6.put("vasExpireTime", new TableInfo.Column("vasExpireTime", "INTEGER", false, 0, null, 1));
                hashMap6.put("vasAccessWay", new TableInfo.Column("vasAccessWay", "INTEGER", false, 0, null, 1));
                hashMap6.put("raltara4G", new TableInfo.Column("raltara4G", "INTEGER", false, 0, null, 1));
                hashMap6.put("supportFourCard", new TableInfo.Column("supportFourCard", "INTEGER", false, 0, null, 1));
                hashMap6.put("fourCardRenew", new TableInfo.Column("fourCardRenew", "INTEGER", false, 0, null, 1));
                hashMap6.put("fourCardExpireTime", new TableInfo.Column("fourCardExpireTime", "INTEGER", false, 0, null, 1));
                hashMap6.put("surplusFlow", new TableInfo.Column("surplusFlow", "INTEGER", false, 0, null, 1));
                hashMap6.put("deviceInfo", new TableInfo.Column("deviceInfo", "INTEGER", false, 0, null, 1));
                hashMap6.put("gSupportVas", new TableInfo.Column("gSupportVas", "INTEGER", false, 0, null, 1));
                hashMap6.put("gSupportCloudEvent", new TableInfo.Column("gSupportCloudEvent", "INTEGER", false, 0, null, 1));
                hashMap6.put("entId", new TableInfo.Column("entId", "TEXT", false, 0, null, 1));
                hashMap6.put("aiSupport", new TableInfo.Column("aiSupport", "INTEGER", false, 0, null, 1));
                hashMap6.put("aiInfo", new TableInfo.Column("aiInfo", "INTEGER", false, 0, null, 1));
                hashMap6.put("vasType", new TableInfo.Column("vasType", "INTEGER", false, 0, null, 1));
                hashMap6.put("storageDuration", new TableInfo.Column("storageDuration", "INTEGER", false, 0, null, 1));
                hashMap6.put("onlineStatus", new TableInfo.Column("onlineStatus", "INTEGER", false, 0, null, 1));
                hashMap6.put("gAiSupportFlag", new TableInfo.Column("gAiSupportFlag", "INTEGER", false, 0, null, 1));
                hashMap6.put("gSupportSaasCloud", new TableInfo.Column("gSupportSaasCloud", "INTEGER", false, 0, null, 1));
                hashMap6.put("uploadCLoudStatus", new TableInfo.Column("uploadCLoudStatus", "INTEGER", false, 0, null, 1));
                hashMap6.put("gDevConfig", new TableInfo.Column("gDevConfig", "INTEGER", false, 0, null, 1));
                hashMap6.put("picDays", new TableInfo.Column("picDays", "INTEGER", false, 0, null, 1));
                hashMap6.put("devFuncCfg", new TableInfo.Column("devFuncCfg", "INTEGER", false, 0, null, 1));
                hashMap6.put("supportAiBox", new TableInfo.Column("supportAiBox", "INTEGER", false, 0, null, 1));
                hashMap6.put("supportAiFunc", new TableInfo.Column("supportAiFunc", "INTEGER", false, 0, null, 1));
                hashMap6.put("unlockedAiFunc", new TableInfo.Column("unlockedAiFunc", "INTEGER", false, 0, null, 1));
                hashMap6.put("enabledAiFunc", new TableInfo.Column("enabledAiFunc", "INTEGER", false, 0, null, 1));
                hashMap6.put("switchMinSignal", new TableInfo.Column("switchMinSignal", "INTEGER", false, 0, null, 1));
                hashMap6.put("networkAdvice", new TableInfo.Column("networkAdvice", "INTEGER", false, 0, null, 1));
                hashMap6.put("triggerCaptchaSec", new TableInfo.Column("triggerCaptchaSec", "INTEGER", false, 0, null, 1));
                hashMap6.put("iisSupport", new TableInfo.Column("iisSupport", "INTEGER", false, 0, null, 1));
                hashMap6.put("iisStatus", new TableInfo.Column("iisStatus", "INTEGER", false, 0, null, 1));
                hashMap6.put("iisEndTime", new TableInfo.Column("iisEndTime", "INTEGER", false, 0, null, 1));
                hashMap6.put("mcuVersion", new TableInfo.Column("mcuVersion", "TEXT", false, 0, null, 1));
                hashMap6.put("icsSupport", new TableInfo.Column("icsSupport", "INTEGER", false, 0, null, 1));
                hashMap6.put("icsStatus", new TableInfo.Column("icsStatus", "INTEGER", false, 0, null, 1));
                hashMap6.put("icsEndTime", new TableInfo.Column("icsEndTime", "INTEGER", false, 0, null, 1));
                hashMap6.put("devFunCode", new TableInfo.Column("devFunCode", "INTEGER", false, 0, null, 1));
                hashMap6.put("linkType", new TableInfo.Column("linkType", "INTEGER", false, 0, null, 1));
                hashMap6.put("aiBoxChargedRegion", new TableInfo.Column("aiBoxChargedRegion", "INTEGER", false, 0, null, 1));
                hashMap6.put("vasPermanent", new TableInfo.Column("vasPermanent", "INTEGER", false, 0, null, 1));
                hashMap6.put("fourGPermanent", new TableInfo.Column("fourGPermanent", "INTEGER", false, 0, null, 1));
                hashMap6.put("useTo", new TableInfo.Column("useTo", "TEXT", false, 0, null, 1));
                hashMap6.put("iesSupport", new TableInfo.Column("iesSupport", "INTEGER", false, 0, null, 1));
                hashMap6.put("iesStatus", new TableInfo.Column("iesStatus", "INTEGER", false, 0, null, 1));
                hashMap6.put("iesEndTime", new TableInfo.Column("iesEndTime", "INTEGER", false, 0, null, 1));
                hashMap6.put("iesLeftFreeTimes", new TableInfo.Column("iesLeftFreeTimes", "INTEGER", false, 0, null, 1));
                hashMap6.put("iesTotalFreeTimes", new TableInfo.Column("iesTotalFreeTimes", "INTEGER", false, 0, null, 1));
                hashMap6.put("bisSupport", new TableInfo.Column("bisSupport", "INTEGER", false, 0, null, 1));
                hashMap6.put("bisStatus", new TableInfo.Column("bisStatus", "INTEGER", false, 0, null, 1));
                hashMap6.put("bisEndTime", new TableInfo.Column("bisEndTime", "INTEGER", false, 0, null, 1));
                hashMap6.put("hideVas", new TableInfo.Column("hideVas", "INTEGER", false, 0, null, 1));
                TableInfo tableInfo7 = new TableInfo("contact", hashMap6, new HashSet(0), new HashSet(0));
                TableInfo read6 = TableInfo.read(supportSQLiteDatabase, "contact");
                if (!tableInfo7.equals(read6)) {
                    return new RoomOpenHelper.ValidationResult(false, "contact(com.landalia.database_shared.entity.ContactEntity).\n Expected:\n" + tableInfo7 + "\n Found:\n" + read6);
                }
                HashMap hashMap7 = new HashMap(6);
                hashMap7.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                hashMap7.put("APnickName", new TableInfo.Column("APnickName", "TEXT", false, 0, null, 1));
                hashMap7.put("APcontactName", new TableInfo.Column("APcontactName", "TEXT", false, 0, null, 1));
                // Declared BLOB here, so the file's column must also have BLOB affinity for the
                // check to pass.
                hashMap7.put("APcontactPwd", new TableInfo.Column("APcontactPwd", "BLOB", false, 0, null, 1));
                hashMap7.put("activeUser", new TableInfo.Column("activeUser", "TEXT", false, 0, null, 1));
                hashMap7.put("deviceEncryptType", new TableInfo.Column("deviceEncryptType", "INTEGER", false, 0, null, 1));
                TableInfo tableInfo8 = new TableInfo("apcontact", hashMap7, new HashSet(0), new HashSet(0));
                TableInfo read7 = TableInfo.read(supportSQLiteDatabase, "apcontact");
                if (!tableInfo8.equals(read7)) {
                    return new RoomOpenHelper.ValidationResult(false, "apcontact(com.landalia.database_shared.entity.APContactEntity).\n Expected:\n" + tableInfo8 + "\n Found:\n" + read7);
                }
                HashMap hashMap8 = new HashMap(9);
                hashMap8.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                hashMap8.put("gwid", new TableInfo.Column("gwid", "TEXT", false, 0, null, 1));
                hashMap8.put("jaid", new TableInfo.Column("jaid", "TEXT", false, 0, null, 1));
                hashMap8.put("pwd", new TableInfo.Column("pwd", "TEXT", false, 0, null, 1));
                hashMap8.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, 1));
                hashMap8.put("port", new TableInfo.Column("port", "INTEGER", false, 0, null, 1));
                hashMap8.put("activeUser", new TableInfo.Column("activeUser", "TEXT", false, 0, null, 1));
                hashMap8.put("reserve", new TableInfo.Column("reserve", "TEXT", false, 0, null, 1));
                hashMap8.put("channl", new TableInfo.Column("channl", "INTEGER", false, 0, null, 1));
                TableInfo tableInfo9 = new TableInfo("jacontact", hashMap8, new HashSet(0), new HashSet(0));
                TableInfo read8 = TableInfo.read(supportSQLiteDatabase, "jacontact");
                if (!tableInfo9.equals(read8)) {
                    return new RoomOpenHelper.ValidationResult(false, "jacontact(com.landalia.database_shared.entity.JAContactEntity).\n Expected:\n" + tableInfo9 + "\n Found:\n" + read8);
                }
                HashMap hashMap9 = new HashMap(9);
                hashMap9.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                hashMap9.put("msgindex", new TableInfo.Column("msgindex", "TEXT", false, 0, null, 1));
                hashMap9.put("sys_title", new TableInfo.Column("sys_title", "TEXT", false, 0, null, 1));
                hashMap9.put("sys_content", new TableInfo.Column("sys_content", "TEXT", false, 0, null, 1));
                hashMap9.put("sys_time", new TableInfo.Column("sys_time", "TEXT", false, 0, null, 1));
                hashMap9.put("sys_picture", new TableInfo.Column("sys_picture", "TEXT", false, 0, null, 1));
                hashMap9.put("sys_url", new TableInfo.Column("sys_url", "TEXT", false, 0, null, 1));
                hashMap9.put("activeUser", new TableInfo.Column("activeUser", "TEXT", false, 0, null, 1));
                hashMap9.put("isRead", new TableInfo.Column("isRead", "INTEGER", false, 0, null, 1));
                TableInfo tableInfo10 = new TableInfo("system_msg", hashMap9, new HashSet(0), new HashSet(0));
                TableInfo read9 = TableInfo.read(supportSQLiteDatabase, "system_msg");
                if (!tableInfo10.equals(read9)) {
                    return new RoomOpenHelper.ValidationResult(false, "system_msg(com.landalia.database_shared.entity.SystemMessageEntity).\n Expected:\n" + tableInfo10 + "\n Found:\n" + read9);
                }
                // With only id and activeUser expected, any extra column in the file fails
                // validation just as a missing one would, because the whole column map is
                // compared.
                HashMap hashMap10 = new HashMap(2);
                hashMap10.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                hashMap10.put("activeUser", new TableInfo.Column("activeUser", "TEXT", false, 0, null, 1));
                TableInfo tableInfo11 = new TableInfo("is_login", hashMap10, new HashSet(0), new HashSet(0));
                TableInfo read10 = TableInfo.read(supportSQLiteDatabase, "is_login");
                if (!tableInfo11.equals(read10)) {
                    return new RoomOpenHelper.ValidationResult(false, "is_login(com.landalia.database_shared.entity.IsLoginEntity).\n Expected:\n" + tableInfo11 + "\n Found:\n" + read10);
                }
                HashMap hashMap11 = new HashMap(8);
                hashMap11.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                hashMap11.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, 1));
                hashMap11.put("activeUser", new TableInfo.Column("activeUser", "TEXT", false, 0, null, 1));
                hashMap11.put("nickname0", new TableInfo.Column("nickname0", "TEXT", false, 0, null, 1));
                hashMap11.put("nickname1", new TableInfo.Column("nickname1", "TEXT", false, 0, null, 1));
                hashMap11.put("nickname2", new TableInfo.Column("nickname2", "TEXT", false, 0, null, 1));
                hashMap11.put("nickname3", new TableInfo.Column("nickname3", "TEXT", false, 0, null, 1));
                hashMap11.put("nickname4", new TableInfo.Column("nickname4", "TEXT", false, 0, null, 1));
                TableInfo tableInfo12 = new TableInfo("prepoint", hashMap11, new HashSet(0), new HashSet(0));
                TableInfo read11 = TableInfo.read(supportSQLiteDatabase, "prepoint");
                if (!tableInfo12.equals(read11)) {
                    return new RoomOpenHelper.ValidationResult(false, "prepoint(com.landalia.database_shared.entity.PrePointEntity).\n Expected:\n" + tableInfo12 + "\n Found:\n" + read11);
                }
                HashMap hashMap12 = new HashMap(9);
                hashMap12.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                hashMap12.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, 1));
                hashMap12.put("activeUser", new TableInfo.Column("activeUser", "TEXT", false, 0, null, 1));
                hashMap12.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                hashMap12.put("defencegroup", new TableInfo.Column("defencegroup", "INTEGER", false, 0, null, 1));
                hashMap12.put("item", new TableInfo.Column("item", "INTEGER", false, 0, null, 1));
                hashMap12.put("defencetype", new TableInfo.Column("defencetype", "INTEGER", false, 0, null, 1));
                hashMap12.put("location", new TableInfo.Column("location", "INTEGER", false, 0, null, 1));
                hashMap12.put("eflag", new TableInfo.Column("eflag", "INTEGER", false, 0, null, 1));
                TableInfo tableInfo13 = new TableInfo("defence_area", hashMap12, new HashSet(0), new HashSet(0));
                TableInfo read12 = TableInfo.read(supportSQLiteDatabase, "defence_area");
                if (!tableInfo13.equals(read12)) {
                    return new RoomOpenHelper.ValidationResult(false, "defence_area(com.landalia.database_shared.entity.DefenceAreaEntity).\n Expected:\n" + tableInfo13 + "\n Found:\n" + read12);
                }
                HashMap hashMap13 = new HashMap(10);
                hashMap13.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                hashMap13.put("jwlogintype", new TableInfo.Column("jwlogintype", "TEXT", false, 0, null, 1));
                hashMap13.put("unionid", new TableInfo.Column("unionid", "TEXT", false, 0, null, 1));
                hashMap13.put("jwcontactid", new TableInfo.Column("jwcontactid", "TEXT", false, 0, null, 1));
                hashMap13.put("jwemail", new TableInfo.Column("jwemail", "TEXT", false, 0, null, 1));
                hashMap13.put("jwcountrycode", new TableInfo.Column("jwcountrycode", "TEXT", false, 0, null, 1));
                hashMap13.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1));
                hashMap13.put("jwautoid", new TableInfo.Column("jwautoid", "TEXT", false, 0, null, 1));
                hashMap13.put("wxname", new TableInfo.Column("wxname", "TEXT", false, 0, null, 1));
                hashMap13.put("wximgurl", new TableInfo.Column("wximgurl", "TEXT", false, 0, null, 1));
                TableInfo tableInfo14 = new TableInfo("wechatloginrecoder", hashMap13, new HashSet(0), new HashSet(0));
                TableInfo read13 = TableInfo.read(supportSQLiteDatabase, "wechatloginrecoder");
                if (!tableInfo14.equals(read13)) {
                    return new RoomOpenHelper.ValidationResult(false, "wechatloginrecoder(com.landalia.database_shared.entity.WeChatLoginRectEntity).\n Expected:\n" + tableInfo14 + "\n Found:\n" + read13);
                }
                HashMap hashMap14 = new HashMap(8);
                hashMap14.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                hashMap14.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, 1));
                hashMap14.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                hashMap14.put("activeUser", new TableInfo.Column("activeUser", "TEXT", false, 0, null, 1));
                hashMap14.put("apmode_mark", new TableInfo.Column("apmode_mark", "INTEGER", false, 0, null, 1));
                hashMap14.put("maintype", new TableInfo.Column("maintype", "INTEGER", false, 0, null, 1));
                hashMap14.put("subtype", new TableInfo.Column("subtype", "INTEGER", false, 0, null, 1));
                hashMap14.put("deviceEncryptType", new TableInfo.Column("deviceEncryptType", "INTEGER", false, 0, null, 1));
                TableInfo tableInfo15 = new TableInfo("ap_device", hashMap14, new HashSet(0), new HashSet(0));
                TableInfo read14 = TableInfo.read(supportSQLiteDatabase, "ap_device");
                if (!tableInfo15.equals(read14)) {
                    return new RoomOpenHelper.ValidationResult(false, "ap_device(com.landalia.database_shared.entity.ApDeviceEntity).\n Expected:\n" + tableInfo15 + "\n Found:\n" + read14);
                }
                // download_list has 13 columns, hence the capacity of 13. total, progress, state,
                // filesize and camId are INTEGER, and the others are TEXT apart from id.
                HashMap hashMap15 = new HashMap(13);
                hashMap15.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                hashMap15.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, 1));
                hashMap15.put("activeUser", new TableInfo.Column("activeUser", "TEXT", false, 0, null, 1));
                hashMap15.put("downloadTime", new TableInfo.Column("downloadTime", "TEXT", false, 0, null, 1));
                hashMap15.put("total", new TableInfo.Column("total", "INTEGER", false, 0, null, 1));
                hashMap15.put("progress", new TableInfo.Column("progress", "INTEGER", false, 0, null, 1));
                hashMap15.put("state", new TableInfo.Column("state", "INTEGER", false, 0, null, 1));
                hashMap15.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                hashMap15.put("filesize", new TableInfo.Column("filesize", "INTEGER", false, 0, null, 1));
                hashMap15.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
                hashMap15.put("netSpeed", new TableInfo.Column("netSpeed", "TEXT", false, 0, null, 1));
                hashMap15.put("pathListJson", new TableInfo.Column("pathListJson", "TEXT", false, 0, null, 1));
                hashMap15.put("camId", new TableInfo.Column("camId", "INTEGER", false, 0, null, 1));
                TableInfo tableInfo16 = new TableInfo("download_list", hashMap15, new HashSet(0), new HashSet(0));
                TableInfo read15 = TableInfo.read(supportSQLiteDatabase, "download_list");
                if (!tableInfo16.equals(read15)) {
                    return new RoomOpenHelper.ValidationResult(false, "download_list(com.landalia.database_shared.entity.PlaybackDownloadEntity).\n Expected:\n" + tableInfo16 + "\n Found:\n" + read15);
                }
                HashMap hashMap16 = new HashMap(12);
                hashMap16.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                hashMap16.put("active_user", new TableInfo.Column("active_user", "TEXT", false, 0, null, 1));
                hashMap16.put("masterName", new TableInfo.Column("masterName", "TEXT", false, 0, null, 1));
                hashMap16.put("msg", new TableInfo.Column("msg", "TEXT", false, 0, null, 1));
                hashMap16.put("InviteCode", new TableInfo.Column("InviteCode", "TEXT", false, 0, null, 1));
                hashMap16.put("MesgId", new TableInfo.Column("MesgId", "TEXT", false, 0, null, 1));
                hashMap16.put("MesgType", new TableInfo.Column("MesgType", "INTEGER", false, 0, null, 1));
                hashMap16.put("isRead", new TableInfo.Column("isRead", "INTEGER", false, 0, null, 1));
                hashMap16.put("recieve_time", new TableInfo.Column("recieve_time", "TEXT", false, 0, null, 1));
                hashMap16.put("isShow", new TableInfo.Column("isShow", "TEXT", false, 0, null, 1));
                hashMap16.put("shareResult", new TableInfo.Column("shareResult", "TEXT", false, 0, null, 1));
                hashMap16.put("extension", new TableInfo.Column("extension", "TEXT", false, 0, null, 1));
                TableInfo tableInfo17 = new TableInfo("share_message", hashMap16, new HashSet(0), new HashSet(0));
                TableInfo read16 = TableInfo.read(supportSQLiteDatabase, "share_message");
                if (!tableInfo17.equals(read16)) {
                    return new RoomOpenHelper.ValidationResult(false, "share_message(com.landalia.database_shared.entity.SharedMessageEntity).\n Expected:\n" + tableInfo17 + "\n Found:\n" + read16);
                }
                // 14 columns for feedback_message. This is the last table checked, so its result
                // decides the final return value.
                HashMap hashMap17 = new HashMap(14);
                hashMap17.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                hashMap17.put("active_user", new TableInfo.Column("active_user", "TEXT", false, 0, null, 1));
                hashMap17.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
                hashMap17.put("feedback_info", new TableInfo.Column("feedback_info", "TEXT", false, 0, null, 1));
                hashMap17.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                hashMap17.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                hashMap17.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
                hashMap17.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                hashMap17.put("MesgId", new TableInfo.Column("MesgId", "TEXT", false, 0, null, 1));
                hashMap17.put("MesgType", new TableInfo.Column("MesgType", "INTEGER", false, 0, null, 1));
                hashMap17.put("isRead", new TableInfo.Column("isRead", "INTEGER", false, 0, null, 1));
                hashMap17.put("recieve_time", new TableInfo.Column("recieve_time", "TEXT", false, 0, null, 1));
                hashMap17.put("isShow", new TableInfo.Column("isShow", "TEXT", false, 0, null, 1));
                hashMap17.put("create_time", new TableInfo.Column("create_time", "TEXT", false, 0, null, 1));
                TableInfo tableInfo18 = new TableInfo("feedback_message", hashMap17, new HashSet(0), new HashSet(0));
                TableInfo read17 = TableInfo.read(supportSQLiteDatabase, "feedback_message");
                // The last check is written the other way round: success is returned only after
                // this final match, because every earlier mismatch has already returned.
                if (tableInfo18.equals(read17)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // Reached only when every other table matched and this last one differs.
                return new RoomOpenHelper.ValidationResult(false, "feedback_message(com.landalia.database_shared.entity.FeedBackMessageEntity).\n Expected:\n" + tableInfo18 + "\n Found:\n" + read17);
            }
        }, "acef7de6def04456b380adb8b2a77225", "d02847b1fdf085461f6d196aa7a2afce")).build());
        // RoomDatabase keeps this helper and hands out connections through getOpenHelper, as
        // clearAllTables does.
        return create;
    }

    /**
     * No automatic migrations are generated, so the spec instances Room passes in are not read and
     * the result is an empty list. Upgrades can come only from migrations given to the builder or
     * from destructive fallback.
     */
    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        return Arrays.asList(new Migration[0]);
    }

    /**
     * Returns an empty set because there is no AutoMigrationSpec class Room needs the builder to
     * supply.
     */
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    /**
     * Lists, for each DAO class, the type converter classes that DAO needs. Room uses this map to
     * match those needs against the converters added to the builder.
     */
    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // The converter list comes from ContactDaoImpl, so the list stays next to the DAO code
        // that uses the converters. An empty list would mean AppDao needs no converter instances.
        hashMap.put(AppDao.class, ContactDaoImpl.getRequiredConverters());
        return hashMap;
    }

    /**
     * Returns the single AppDao for this database, a ContactDaoImpl built around this instance the
     * first time it is requested. Every later call, from any thread, returns that same object.
     */
    @Override
    public AppDao getContactDao() {
        AppDao appDao;
        // Fast path with no lock: once the field is set, callers never wait on the monitor.
        if (this._contactDao != null) {
            return this._contactDao;
        }
        // Double-checked locking: the DAO is created once, on first use.
        synchronized (this) {
            // Second check under the lock: two threads may both have seen null above, and only the
            // first to get the lock builds the DAO.
            if (this._contactDao == null) {
                this._contactDao = new ContactDaoImpl(this);
            }
            // The value is copied into a local while the lock is still held, so the method returns
            // exactly the object seen inside the synchronized block without reading the volatile
            // field again.
            appDao = this._contactDao;
        }
        return appDao;
    }
}
