/*
 * Implements the abstract database on Room for three tables (DeviceEntity,
 * CalriNixChatMessageEntity, AccountInfo) and hands out one DAO object per DAO type. On a fresh
 * file the open delegate's createAllTables builds the tables, the two chat indices and the
 * room_master_table hash row. On an older schema the three chained auto-migrations run first,
 * between onPreMigrate and onPostMigrate, and onValidateSchema then compares each live table with
 * the expected columns, indices and foreign keys. onOpen starts the invalidation tracker, which
 * the tracker, clear and drop methods all drive through the same three table names.
 */
package com.prinodex.yooseecompose.core.data.database

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room3.InvalidationTracker
import androidx.room3.RoomOpenDelegate
import androidx.room3.migration.AutoMigrationSpec
import androidx.room3.migration.Migration
import androidx.room3.util.TableInfo
import androidx.room3.util.TableInfo.Companion.read
import androidx.room3.util.dropFtsSyncTriggers
import androidx.room3.util.performClear
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import com.prinodex.yooseecompose.core.data.database.dao.AccountInfoDao
import com.prinodex.yooseecompose.core.data.database.dao.AccountInfoDao_Impl
import com.prinodex.yooseecompose.core.data.database.dao.CalriNixChatHistoryDao
import com.prinodex.yooseecompose.core.data.database.dao.CalriNixChatHistoryDao_Impl
import com.prinodex.yooseecompose.core.data.database.dao.DeviceDao
import com.prinodex.yooseecompose.core.data.database.dao.DeviceDao_Impl
import kotlin.reflect.KClass

/**
 * Schema for three tables (DeviceEntity, CalriNixChatMessageEntity, AccountInfo) at version 4,
 * plus lazily created DAOs. The CREATE statements, validation expectations, migration list and
 * table-name lists below all describe the same schema and must change together.
 */
@StabilityInferred(parameters = 0)
public class PrinodexRoomDatabase_Impl : PrinodexRoomDatabase() {
    /**
     * Kotlin's default lazy mode is synchronized, so even concurrent first calls to deviceDao()
     * build a single DeviceDao_Impl bound to this database, and every later call returns that same
     * object.
     */
    private val _deviceDao: Lazy<DeviceDao> = lazy { DeviceDao_Impl(this) }

    /**
     * Same pattern as the device DAO: built on first use of calriNixChatHistoryDao(), then reused
     * for the life of this database object.
     */
    private val _calriNixChatHistoryDao: Lazy<CalriNixChatHistoryDao> =
        lazy { CalriNixChatHistoryDao_Impl(this) }

    /**
     * Built on the first accountInfoDao() call and shared afterwards.
     */
    private val _accountInfoDao: Lazy<AccountInfoDao> = lazy { AccountInfoDao_Impl(this) }

    /**
     * Version 4 is the schema version this code produces; the first hash string is the same text
     * createAllTables writes into room_master_table, so Room can tell whether an existing file was
     * built from this schema.
     */
    override fun createOpenDelegate(): RoomOpenDelegate = object : RoomOpenDelegate(4,
        "c6fd44625ad9836f9ea86ad2908696d8", "411d91e6fa7f47fc7143963ba4e91a3a") {
        // Runs only when the database file has no schema yet; every statement uses IF NOT EXISTS,
        // so re-running it on a partly built file does not fail on tables that already exist.
        override suspend fun createAllTables(connection: SQLiteConnection) {
            // The composite key means a row is identified by the pair (user_id, device_id), so the
            // same device_id can appear once per user. The nine leading columns (user_id through
            // properties_long) have no DEFAULT, and all except link_type and dev_fun_code are NOT
            // NULL, so an insert must supply them; from sort onward every column except
            // fe_rev_pro_ids has a DEFAULT. SQLite only lets ALTER TABLE ADD COLUMN add a NOT NULL
            // column when it has a non-null default.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `DeviceEntity` (`user_id` TEXT NOT NULL, `device_id` TEXT NOT NULL, `relation_int` INTEGER NOT NULL, `remark_name` TEXT NOT NULL, `pic_days` INTEGER NOT NULL, `cloud_status_int` INTEGER NOT NULL, `link_type` INTEGER, `dev_fun_code` INTEGER, `properties_long` INTEGER NOT NULL, `sort` INTEGER NOT NULL DEFAULT 0, `saas_use_to` TEXT NOT NULL DEFAULT '', `saas_permission` INTEGER NOT NULL DEFAULT -1, `saas_product_id` TEXT NOT NULL DEFAULT '', `saas_product_model` TEXT NOT NULL DEFAULT '', `saas_sn` TEXT NOT NULL DEFAULT '', `saas_last_bind_time` INTEGER NOT NULL DEFAULT -1, `raltara_secret_key` TEXT NOT NULL DEFAULT '', `raltara_modify_time` INTEGER NOT NULL DEFAULT -1, `raltara_dev_config` INTEGER NOT NULL DEFAULT -1, `raltara_permission` INTEGER NOT NULL DEFAULT -1, `vss_support` INTEGER NOT NULL DEFAULT -1, `vss_old_vss` INTEGER NOT NULL DEFAULT 0, `vss_vss_expire_time` INTEGER NOT NULL DEFAULT -1, `vss_vss_renew` INTEGER NOT NULL DEFAULT -1, `vss_mgs_enable` INTEGER NOT NULL DEFAULT 0, `vss_permanent` INTEGER NOT NULL DEFAULT 0, `vss_storage_duration` INTEGER NOT NULL DEFAULT -1, `vss_type` INTEGER NOT NULL DEFAULT -1, `vss_corner_url` TEXT NOT NULL DEFAULT '', `vss_access_way` INTEGER NOT NULL DEFAULT -1, `fc_status` INTEGER NOT NULL DEFAULT -1, `fc_fg_renew` INTEGER NOT NULL DEFAULT -1, `fc_support` INTEGER NOT NULL DEFAULT -1, `fc_fg_expire_time` INTEGER NOT NULL DEFAULT -1, `fc_total_flow` INTEGER NOT NULL DEFAULT -1, `fc_surplus_flow` INTEGER NOT NULL DEFAULT -1, `fc_use_flow` INTEGER NOT NULL DEFAULT -1, `fc_card_region` TEXT NOT NULL DEFAULT '', `fc_purchase_url` TEXT NOT NULL DEFAULT '', `fc_factory_id` INTEGER NOT NULL DEFAULT -1, `fc_corner_url` TEXT NOT NULL DEFAULT '', `ai_ai_info` INTEGER NOT NULL DEFAULT -1, `ai_ai_support` INTEGER NOT NULL DEFAULT -1, `cc_ent_id` TEXT NOT NULL DEFAULT '', `cc_switch` INTEGER NOT NULL DEFAULT -1, `cc_url` TEXT NOT NULL DEFAULT '', `fe_status` TEXT NOT NULL DEFAULT '', `fe_rev_pro_ids` TEXT, `ab_support` INTEGER NOT NULL DEFAULT -1, `ab_support_func` INTEGER NOT NULL DEFAULT -1, `ab_unlock_func` INTEGER NOT NULL DEFAULT -1, `ab_enable_func` INTEGER NOT NULL DEFAULT -1, `ab_charged_region` INTEGER NOT NULL DEFAULT -1, `iis_support` INTEGER NOT NULL DEFAULT -1, `iis_status` INTEGER NOT NULL DEFAULT -1, `iis_end_time` INTEGER NOT NULL DEFAULT -1, `fgd_switch_min_signal` INTEGER NOT NULL DEFAULT -1, `fgd_network_advice` INTEGER NOT NULL DEFAULT -1, `fgd_trigger_captcha_sec` INTEGER NOT NULL DEFAULT -1, `ics_support` INTEGER NOT NULL DEFAULT -1, `ics_status` INTEGER NOT NULL DEFAULT -1, `ics_end_time` INTEGER NOT NULL DEFAULT -1, `ies_support` INTEGER NOT NULL DEFAULT -1, `ies_status` INTEGER NOT NULL DEFAULT -1, `ies_end_time` INTEGER NOT NULL DEFAULT -1, `ies_trial` INTEGER NOT NULL DEFAULT -1, `ies_total_times` INTEGER NOT NULL DEFAULT -1, `ies_left_times` INTEGER NOT NULL DEFAULT -1, `bis_support` INTEGER NOT NULL DEFAULT -1, `bis_status` INTEGER NOT NULL DEFAULT -1, `bis_end_time` INTEGER NOT NULL DEFAULT -1, PRIMARY KEY(`user_id`, `device_id`))")
            // The primary key is (access_id, session_id, message_id), so one message_id may repeat
            // across sessions or access ids but not within one pair; access_id defaults to an
            // empty string so inserts that leave it out still meet NOT NULL.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `CalriNixChatMessageEntity` (`access_id` TEXT NOT NULL DEFAULT '', `session_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `device_id` TEXT NOT NULL, `message_id` TEXT NOT NULL, `type` TEXT NOT NULL, `timestamp_millis` INTEGER NOT NULL, `sort_index` INTEGER NOT NULL, `payload_json` TEXT NOT NULL, PRIMARY KEY(`access_id`, `session_id`, `message_id`))")
            // Serves lookups by session_id that order or range over sort_index; with no direction
            // given, SQLite sorts each column ascending, which is why the expected index below
            // lists ASC, ASC.
            connection.execSQL("CREATE INDEX IF NOT EXISTS `index_CalriNixChatMessageEntity_session_id_sort_index` ON `CalriNixChatMessageEntity` (`session_id`, `sort_index`)")
            // Same ordering as the previous index, but led by access_id, so queries that filter on
            // access_id and session_id together can read messages in sort_index order.
            connection.execSQL("CREATE INDEX IF NOT EXISTS `index_CalriNixChatMessageEntity_access_id_session_id_sort_index` ON `CalriNixChatMessageEntity` (`access_id`, `session_id`, `sort_index`)")
            // id is INTEGER PRIMARY KEY AUTOINCREMENT, so inserting a row with a null id lets
            // SQLite pick the next id, and AUTOINCREMENT keeps ids of deleted rows from being
            // handed out again; only accessToken and accessId are NOT NULL.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `AccountInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `accessToken` TEXT NOT NULL, `expireTime` TEXT, `accessId` TEXT NOT NULL, `vcode1` TEXT, `vcode2` TEXT, `userId` TEXT, `sessionId` TEXT, `sessionId2` TEXT, `terminalId` TEXT, `area` TEXT, `regRegion` TEXT, `email` TEXT, `mobileArea` TEXT, `mobile` TEXT, `nick` TEXT, `headUrl` TEXT, `showId` TEXT, `emailValided` TEXT, `state` TEXT)")
            // Holds the schema identity hash Room checks on later opens; it is not one of the
            // entity tables, so dropAllTables, clearAllTables and the invalidation tracker leave
            // it out.
            connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            // INSERT OR REPLACE on the fixed id 42 overwrites the single hash row instead of
            // adding a second one if this runs again.
            connection.execSQL(
                "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c6fd44625ad9836f9ea86ad2908696d8')")
        }

        // Drops only the three entity tables; in SQLite dropping a table also drops its indices,
        // so the two chat indices need no statements of their own, and room_master_table stays.
        override suspend fun dropAllTables(connection: SQLiteConnection) {
            connection.execSQL("DROP TABLE IF EXISTS `DeviceEntity`")
            connection.execSQL("DROP TABLE IF EXISTS `CalriNixChatMessageEntity`")
            connection.execSQL("DROP TABLE IF EXISTS `AccountInfo`")
        }

        override suspend fun onCreate(connection: SQLiteConnection) {
        }

        // Each open sets up change tracking on this connection, so DAO queries that observe these
        // tables see later writes.
        override suspend fun onOpen(connection: SQLiteConnection) {
            internalInitInvalidationTracker(connection)
        }

        // Called before any migration step runs; it removes Room's FTS sync triggers from the
        // connection so that migrations altering tables do not fire them.
        override suspend fun onPreMigrate(connection: SQLiteConnection) {
            dropFtsSyncTriggers(connection)
        }

        override suspend fun onPostMigrate(connection: SQLiteConnection) {
        }

        // Returns at the first table that differs, in the order DeviceEntity,
        // CalriNixChatMessageEntity, AccountInfo, so a mismatch in DeviceEntity hides any in the
        // later tables; the message carries both the expected and the found TableInfo text, and a
        // false result stops the database from opening.
        override suspend fun onValidateSchema(connection: SQLiteConnection):
                RoomOpenDelegate.ValidationResult {
            // Keyed by column name, so each entry here must use exactly the name in the CREATE
            // statement; each Column gives name, type affinity, NOT NULL flag, primary key
            // position, default SQL text and origin.
            val _columnsDeviceEntity: MutableMap<String, TableInfo.Column> =
                mutableMapOf()
            // Position 1 marks user_id as the first column of the composite primary key, and
            // device_id below has position 2, following the order of the PRIMARY KEY clause; 0
            // means a column is outside the key.
            _columnsDeviceEntity.put("user_id", TableInfo.Column("user_id", "TEXT", true, 1,
                null, TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("device_id", TableInfo.Column("device_id", "TEXT", true, 2,
                null, TableInfo.CREATED_FROM_ENTITY))
            // true and a null default mirror a NOT NULL column with no DEFAULT clause, as in the
            // CREATE statement.
            _columnsDeviceEntity.put("relation_int",
                TableInfo.Column("relation_int", "INTEGER", true, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("remark_name",
                TableInfo.Column("remark_name", "TEXT", true, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("pic_days", TableInfo.Column("pic_days", "INTEGER", true, 0,
                null, TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("cloud_status_int",
                TableInfo.Column("cloud_status_int", "INTEGER", true, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
            // link_type and dev_fun_code are the first columns with false here, matching the two
            // INTEGER columns declared without NOT NULL.
            _columnsDeviceEntity.put("link_type",
                TableInfo.Column("link_type", "INTEGER", false, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("dev_fun_code",
                TableInfo.Column("dev_fun_code", "INTEGER", false, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("properties_long",
                TableInfo.Column("properties_long", "INTEGER", true, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
            // The default is kept as raw SQL text, "0" here and "-1" or "''" in the entries below;
            // where an expected column names a default, the live column's default must match it,
            // so a DEFAULT changed in the CREATE statement must change here too.
            _columnsDeviceEntity.put("sort", TableInfo.Column("sort", "INTEGER", true, 0, "0",
                TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("saas_use_to",
                TableInfo.Column("saas_use_to", "TEXT", true, 0, "''",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("saas_permission",
                TableInfo.Column("saas_permission", "INTEGER", true, 0, "-1",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("saas_product_id",
                TableInfo.Column("saas_product_id", "TEXT", true, 0, "''",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("saas_product_model",
                TableInfo.Column("saas_product_model", "TEXT", true, 0, "''",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("saas_sn", TableInfo.Column("saas_sn", "TEXT", true, 0, "''",
                TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("saas_last_bind_time",
                TableInfo.Column("saas_last_bind_time", "INTEGER", true, 0, "-1",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("raltara_secret_key",
                TableInfo.Column("raltara_secret_key", "TEXT", true, 0, "''",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("raltara_modify_time",
                TableInfo.Column("raltara_modify_time", "INTEGER", true, 0, "-1",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("raltara_dev_config",
                TableInfo.Column("raltara_dev_config", "INTEGER", true, 0, "-1",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("raltara_permission",
                TableInfo.Column("raltara_permission", "INTEGER", true, 0, "-1",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("vss_support",
                TableInfo.Column("vss_support", "INTEGER", true, 0, "-1",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("vss_old_vss",
                TableInfo.Column("vss_old_vss", "INTEGER", true, 0, "0",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("vss_vss_expire_time",
                TableInfo.Column("vss_vss_expire_time", "INTEGER", true, 0, "-1",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("vss_vss_renew",
                TableInfo.Column("vss_vss_renew", "INTEGER", true, 0, "-1",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("vss_mgs_enable",
                TableInfo.Column("vss_mgs_enable", "INTEGER", true, 0, "0",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("vss_permanent",
                TableInfo.Column("vss_permanent", "INTEGER", true, 0, "0",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("vss_storage_duration",
                TableInfo.Column("vss_storage_duration", "INTEGER", true, 0, "-1",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("vss_type", TableInfo.Column("vss_type", "INTEGER", true, 0,
                "-1", TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("vss_corner_url",
                TableInfo.Column("vss_corner_url", "TEXT", true, 0, "''",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("vss_access_way",
                TableInfo.Column("vss_access_way", "INTEGER", true, 0, "-1",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("fc_status", TableInfo.Column("fc_status", "INTEGER", true, 0,
                "-1", TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("fc_fg_renew",
                TableInfo.Column("fc_fg_renew", "INTEGER", true, 0, "-1",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("fc_support",
                TableInfo.Column("fc_support", "INTEGER", true, 0, "-1",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("fc_fg_expire_time",
                TableInfo.Column("fc_fg_expire_time", "INTEGER", true, 0, "-1",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("fc_total_flow",
                TableInfo.Column("fc_total_flow", "INTEGER", true, 0, "-1",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("fc_surplus_flow",
                TableInfo.Column("fc_surplus_flow", "INTEGER", true, 0, "-1",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("fc_use_flow",
                TableInfo.Column("fc_use_flow", "INTEGER", true, 0, "-1",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("fc_card_region",
                TableInfo.Column("fc_card_region", "TEXT", true, 0, "''",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("fc_purchase_url",
                TableInfo.Column("fc_purchase_url", "TEXT", true, 0, "''",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("fc_factory_id",
                TableInfo.Column("fc_factory_id", "INTEGER", true, 0, "-1",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("fc_corner_url",
                TableInfo.Column("fc_corner_url", "TEXT", true, 0, "''",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("ai_ai_info",
                TableInfo.Column("ai_ai_info", "INTEGER", true, 0, "-1",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("ai_ai_support",
                TableInfo.Column("ai_ai_support", "INTEGER", true, 0, "-1",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("cc_ent_id", TableInfo.Column("cc_ent_id", "TEXT", true, 0,
                "''", TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("cc_switch", TableInfo.Column("cc_switch", "INTEGER", true, 0,
                "-1", TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("cc_url", TableInfo.Column("cc_url", "TEXT", true, 0, "''",
                TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("fe_status", TableInfo.Column("fe_status", "TEXT", true, 0,
                "''", TableInfo.CREATED_FROM_ENTITY))
            // The only nullable DeviceEntity column after sort, and the only one there without a
            // default, matching `fe_rev_pro_ids` TEXT in the CREATE statement.
            _columnsDeviceEntity.put("fe_rev_pro_ids",
                TableInfo.Column("fe_rev_pro_ids", "TEXT", false, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("ab_support",
                TableInfo.Column("ab_support", "INTEGER", true, 0, "-1",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("ab_support_func",
                TableInfo.Column("ab_support_func", "INTEGER", true, 0, "-1",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("ab_unlock_func",
                TableInfo.Column("ab_unlock_func", "INTEGER", true, 0, "-1",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("ab_enable_func",
                TableInfo.Column("ab_enable_func", "INTEGER", true, 0, "-1",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("ab_charged_region",
                TableInfo.Column("ab_charged_region", "INTEGER", true, 0, "-1",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("iis_support",
                TableInfo.Column("iis_support", "INTEGER", true, 0, "-1",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("iis_status",
                TableInfo.Column("iis_status", "INTEGER", true, 0, "-1",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("iis_end_time",
                TableInfo.Column("iis_end_time", "INTEGER", true, 0, "-1",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("fgd_switch_min_signal",
                TableInfo.Column("fgd_switch_min_signal", "INTEGER", true, 0, "-1",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("fgd_network_advice",
                TableInfo.Column("fgd_network_advice", "INTEGER", true, 0, "-1",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("fgd_trigger_captcha_sec",
                TableInfo.Column("fgd_trigger_captcha_sec", "INTEGER", true, 0, "-1",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("ics_support",
                TableInfo.Column("ics_support", "INTEGER", true, 0, "-1",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("ics_status",
                TableInfo.Column("ics_status", "INTEGER", true, 0, "-1",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("ics_end_time",
                TableInfo.Column("ics_end_time", "INTEGER", true, 0, "-1",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("ies_support",
                TableInfo.Column("ies_support", "INTEGER", true, 0, "-1",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("ies_status",
                TableInfo.Column("ies_status", "INTEGER", true, 0, "-1",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("ies_end_time",
                TableInfo.Column("ies_end_time", "INTEGER", true, 0, "-1",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("ies_trial", TableInfo.Column("ies_trial", "INTEGER", true, 0,
                "-1", TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("ies_total_times",
                TableInfo.Column("ies_total_times", "INTEGER", true, 0, "-1",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("ies_left_times",
                TableInfo.Column("ies_left_times", "INTEGER", true, 0, "-1",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("bis_support",
                TableInfo.Column("bis_support", "INTEGER", true, 0, "-1",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("bis_status",
                TableInfo.Column("bis_status", "INTEGER", true, 0, "-1",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsDeviceEntity.put("bis_end_time",
                TableInfo.Column("bis_end_time", "INTEGER", true, 0, "-1",
                    TableInfo.CREATED_FROM_ENTITY))
            // DeviceEntity declares no foreign keys and no indices, so empty sets are expected; an
            // index added to the live table alone would make validation fail.
            val _foreignKeysDeviceEntity: MutableSet<TableInfo.ForeignKey> =
                mutableSetOf()
            val _indicesDeviceEntity: MutableSet<TableInfo.Index> = mutableSetOf()
            val _infoDeviceEntity: TableInfo = TableInfo("DeviceEntity", _columnsDeviceEntity,
                _foreignKeysDeviceEntity, _indicesDeviceEntity)
            // Reads the live table's columns, foreign keys and indices from SQLite through this
            // connection, in the same form as the expected TableInfo.
            val _existingDeviceEntity: TableInfo =
                read(connection, "DeviceEntity")
            // TableInfo equality compares name, columns, foreign keys and indices, so a difference
            // in any of them, such as a missing column, a changed NOT NULL flag or a different key
            // position, takes this branch.
            if (!_infoDeviceEntity.equals(_existingDeviceEntity)) {
                return RoomOpenDelegate.ValidationResult(false,
                    "DeviceEntity(com.prinodex.yooseecompose.core.data.database.entities.DeviceEntity).\n"
                            +
                            " Expected:\n" + _infoDeviceEntity + "\n" +
                            " Found:\n" + _existingDeviceEntity)
            }
            // Same check as for DeviceEntity, but this table also expects its two indices.
            val _columnsCalriNixChatMessageEntity: MutableMap<String, TableInfo.Column> =
                mutableMapOf()
            // Key position 1 with default "''" matches access_id being both first in PRIMARY KEY
            // and the only chat column with a DEFAULT.
            _columnsCalriNixChatMessageEntity.put("access_id",
                TableInfo.Column("access_id", "TEXT", true, 1, "''",
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsCalriNixChatMessageEntity.put("session_id",
                TableInfo.Column("session_id", "TEXT", true, 2, null,
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsCalriNixChatMessageEntity.put("user_id",
                TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            _columnsCalriNixChatMessageEntity.put("device_id",
                TableInfo.Column("device_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            // message_id is the fifth column declared but position 3 in the key, because positions
            // follow the PRIMARY KEY clause (access_id, session_id, message_id) rather than column
            // order.
            _columnsCalriNixChatMessageEntity.put("message_id",
                TableInfo.Column("message_id", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
            _columnsCalriNixChatMessageEntity.put("type",
                TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
            _columnsCalriNixChatMessageEntity.put("timestamp_millis",
                TableInfo.Column("timestamp_millis", "INTEGER", true, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsCalriNixChatMessageEntity.put("sort_index",
                TableInfo.Column("sort_index", "INTEGER", true, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsCalriNixChatMessageEntity.put("payload_json",
                TableInfo.Column("payload_json", "TEXT", true, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
            val _foreignKeysCalriNixChatMessageEntity: MutableSet<TableInfo.ForeignKey> =
                mutableSetOf()
            val _indicesCalriNixChatMessageEntity: MutableSet<TableInfo.Index> = mutableSetOf()
            // false means not unique; the names, column lists and ASC orders must match the CREATE
            // INDEX statements exactly, or the index sets compare unequal.
            _indicesCalriNixChatMessageEntity.add(TableInfo.Index("index_CalriNixChatMessageEntity_session_id_sort_index",
                false, listOf("session_id", "sort_index"), listOf("ASC", "ASC")))
            _indicesCalriNixChatMessageEntity.add(TableInfo.Index("index_CalriNixChatMessageEntity_access_id_session_id_sort_index",
                false, listOf("access_id", "session_id", "sort_index"), listOf("ASC", "ASC",
                    "ASC")))
            val _infoCalriNixChatMessageEntity: TableInfo = TableInfo("CalriNixChatMessageEntity",
                _columnsCalriNixChatMessageEntity, _foreignKeysCalriNixChatMessageEntity,
                _indicesCalriNixChatMessageEntity)
            val _existingCalriNixChatMessageEntity: TableInfo =
                read(connection, "CalriNixChatMessageEntity")
            // A mismatch here is reported only after DeviceEntity has already passed.
            if (!_infoCalriNixChatMessageEntity.equals(_existingCalriNixChatMessageEntity)) {
                return RoomOpenDelegate.ValidationResult(false,
                    "CalriNixChatMessageEntity(com.prinodex.yooseecompose.core.data.database.entities.CalriNixChatMessageEntity).\n"
                            +
                            " Expected:\n" + _infoCalriNixChatMessageEntity + "\n" +
                            " Found:\n" + _existingCalriNixChatMessageEntity)
            }
            // Last of the three checks; no foreign keys or indices are expected.
            val _columnsAccountInfo: MutableMap<String, TableInfo.Column> = mutableMapOf()
            // The NOT NULL flag is false because the id column is declared INTEGER PRIMARY KEY
            // AUTOINCREMENT without NOT NULL, while position 1 marks it as the single key column.
            _columnsAccountInfo.put("id", TableInfo.Column("id", "INTEGER", false, 1, null,
                TableInfo.CREATED_FROM_ENTITY))
            // accessToken and accessId are the only NOT NULL columns in this table; every other
            // entry uses false to match its plain TEXT declaration.
            _columnsAccountInfo.put("accessToken",
                TableInfo.Column("accessToken", "TEXT", true, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsAccountInfo.put("expireTime",
                TableInfo.Column("expireTime", "TEXT", false, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsAccountInfo.put("accessId", TableInfo.Column("accessId", "TEXT", true, 0,
                null, TableInfo.CREATED_FROM_ENTITY))
            _columnsAccountInfo.put("vcode1", TableInfo.Column("vcode1", "TEXT", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
            _columnsAccountInfo.put("vcode2", TableInfo.Column("vcode2", "TEXT", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
            _columnsAccountInfo.put("userId", TableInfo.Column("userId", "TEXT", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
            _columnsAccountInfo.put("sessionId",
                TableInfo.Column("sessionId", "TEXT", false, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsAccountInfo.put("sessionId2",
                TableInfo.Column("sessionId2", "TEXT", false, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsAccountInfo.put("terminalId",
                TableInfo.Column("terminalId", "TEXT", false, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsAccountInfo.put("area", TableInfo.Column("area", "TEXT", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
            _columnsAccountInfo.put("regRegion", TableInfo.Column("regRegion", "TEXT", false, 0,
                null, TableInfo.CREATED_FROM_ENTITY))
            _columnsAccountInfo.put("email", TableInfo.Column("email", "TEXT", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
            _columnsAccountInfo.put("mobileArea",
                TableInfo.Column("mobileArea", "TEXT", false, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsAccountInfo.put("mobile", TableInfo.Column("mobile", "TEXT", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
            _columnsAccountInfo.put("nick", TableInfo.Column("nick", "TEXT", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
            _columnsAccountInfo.put("headUrl", TableInfo.Column("headUrl", "TEXT", false, 0,
                null, TableInfo.CREATED_FROM_ENTITY))
            _columnsAccountInfo.put("showId", TableInfo.Column("showId", "TEXT", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
            _columnsAccountInfo.put("emailValided",
                TableInfo.Column("emailValided", "TEXT", false, 0, null,
                    TableInfo.CREATED_FROM_ENTITY))
            _columnsAccountInfo.put("state", TableInfo.Column("state", "TEXT", false, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
            val _foreignKeysAccountInfo: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
            val _indicesAccountInfo: MutableSet<TableInfo.Index> = mutableSetOf()
            val _infoAccountInfo: TableInfo = TableInfo("AccountInfo", _columnsAccountInfo,
                _foreignKeysAccountInfo, _indicesAccountInfo)
            val _existingAccountInfo: TableInfo =
                read(connection, "AccountInfo")
            // On a mismatch the message names the table and entity class and lists expected and
            // found schemas one after the other.
            if (!_infoAccountInfo.equals(_existingAccountInfo)) {
                return RoomOpenDelegate.ValidationResult(false,
                    "AccountInfo(com.prinodex.yooseecompose.core.data.database.entities.AccountInfo).\n"
                            +
                            " Expected:\n" + _infoAccountInfo + "\n" +
                            " Found:\n" + _existingAccountInfo)
            }
            // Reached only when all three tables match; the null message goes with success.
            return RoomOpenDelegate.ValidationResult(true, null)
        }
    }

    /**
     * The steps chain one version at a time, so a file at version 1 is taken 1 to 2, 2 to 3, then
     * 3 to 4, and a file at version 3 runs only the last step; a schema above 4 needs another step
     * here along with a higher version in the open delegate.
     */
    override fun createAutoMigrations(
        autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>,
    ): List<Migration> {
        val result: MutableList<Migration> = mutableListOf()
        result.add(PrinodexRoomDatabase_AutoMigration_1_2_Impl())
        result.add(PrinodexRoomDatabase_AutoMigration_2_3_Impl())
        result.add(PrinodexRoomDatabase_AutoMigration_3_4_Impl())
        return result
    }

    /**
     * Both maps are empty because there are no FTS shadow tables or views; only writes to the
     * three listed tables reach observers.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        return InvalidationTracker(this, shadowTablesMap, viewTables, "DeviceEntity",
            "CalriNixChatMessageEntity", "AccountInfo")
    }

    /**
     * The false argument tells performClear the tables have no foreign keys to handle, which
     * matches the empty foreign key sets expected in onValidateSchema; the rows are deleted but
     * the tables and room_master_table remain.
     */
    override suspend fun clearAllTables() {
        performClear(this, false, "DeviceEntity", "CalriNixChatMessageEntity", "AccountInfo")
    }

    /**
     * Maps each DAO interface to the converter classes its implementation says it needs, so Room
     * can check at build time that every required converter was supplied.
     */
    override fun getRequiredColumnTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val map = mutableMapOf<KClass<*>, List<KClass<*>>>()
        map.put(DeviceDao::class, DeviceDao_Impl.getRequiredConverters())
        map.put(CalriNixChatHistoryDao::class,
            CalriNixChatHistoryDao_Impl.getRequiredConverters())
        map.put(AccountInfoDao::class, AccountInfoDao_Impl.getRequiredConverters())
        return map
    }

    /**
     * Empty because none of the three auto-migration steps needs a spec object, so no entries from
     * the autoMigrationSpecs map are needed.
     */
    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> =
        mutableSetOf()

    /**
     * Each of the three accessors forces its lazy field, building the DAO on the first call and
     * returning the same instance afterwards.
     */
    override fun deviceDao(): DeviceDao = _deviceDao.value

    override fun calriNixChatHistoryDao(): CalriNixChatHistoryDao = _calriNixChatHistoryDao.value

    override fun accountInfoDao(): AccountInfoDao = _accountInfoDao.value
}
