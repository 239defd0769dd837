/*
 * Implements the Room database for the UserConfig, ProductInfo, PlatformConfig, User and Device
 * tables by supplying their schema SQL, a schema check and lazily built DAO instances. Room calls
 * createOpenHelper to get a helper whose RoomOpenHelper delegate creates the tables on a new file,
 * applies the migrations from getAutoMigrations on upgrade, compares every table against its
 * expected TableInfo and wires the invalidation tracker on open. The same five table names are
 * repeated in createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and
 * clearAllTables, so adding or renaming a table means editing each of those places together. Each
 * DAO accessor builds one implementation per database instance and hands it this database.
 */
package com.gw.gwiotapi.database;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Overrides the DAO accessors and setup hooks declared by GwDatabase; being final, no further
 * subclass can change the schema that the delegate below creates and checks.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GwDatabase_Impl extends GwDatabase {
  // Each of the five DAO fields starts null and is filled at most once by its accessor; volatile
  // lets the unlocked first read in the accessor see a fully built instance published by another
  // thread.
  private volatile UserConfigDao _userConfigDao;

  private volatile ProductDao _productDao;

  private volatile PlatformConfigDao _platformConfigDao;

  private volatile UserDao _userDao;

  private volatile DeviceDao _deviceDao;

  // Builds the SQLite helper that opens the database file, with RoomOpenHelper between SQLite's
  // lifecycle callbacks and the delegate below. The first string passed after the delegate is the
  // identity hash that createAllTables writes into room_master_table; on open RoomOpenHelper
  // compares the stored value with it, and the second string is accepted as a legacy alternative,
  // so changing the schema SQL without changing these hashes leads to an identity mismatch.
  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
    // The delegate's version number is the schema version Room compares with the file's stored
    // version to decide whether to create the tables or run migrations to reach it.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(13) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // hash is the single primary key, so writing a row with an existing hash through INSERT OR
        // REPLACE would overwrite it. Columns with DEFAULT clauses must be mirrored exactly,
        // quotes included, by the default strings given in onValidateSchema, or validation fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserConfig` (`country_code_list` TEXT NOT NULL, `product_conf_url` TEXT NOT NULL, `product_conf_ver` INTEGER NOT NULL, `hash` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `db_ver` INTEGER NOT NULL DEFAULT 0, `env` TEXT NOT NULL DEFAULT 'Prod', `app_id` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`hash`))");
        // The key is the pair (pid, model), so one pid may have several rows that differ by model.
        // The six multi_* columns are the only nullable ones in this table; every other column is
        // NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ProductInfo` (`pid` TEXT NOT NULL, `solution` TEXT NOT NULL, `bind_solution` TEXT NOT NULL DEFAULT 'reoqoo', `model` TEXT NOT NULL, `name` TEXT NOT NULL, `ble_mid` INTEGER NOT NULL DEFAULT 0, `ble_pid` INTEGER NOT NULL DEFAULT 0, `image_url` TEXT NOT NULL, `image_url_a` TEXT NOT NULL, `image_url_c` TEXT NOT NULL, `image_url_d` TEXT NOT NULL, `manufacturer` TEXT NOT NULL, `is_support_5g_wifi` INTEGER NOT NULL, `device_features` INTEGER NOT NULL, `support_bind_types` INTEGER NOT NULL, `first_priority_bind_type` INTEGER NOT NULL, `bind_guide_url_path` TEXT NOT NULL, `number_of_views` INTEGER NOT NULL DEFAULT 1, `ios_min_version` TEXT NOT NULL DEFAULT '1.0.0', `android_min_version` TEXT NOT NULL DEFAULT '1.0.0', `free_secs` TEXT NOT NULL DEFAULT '', `raw_json` TEXT NOT NULL DEFAULT '', `multi_light_url` TEXT, `multi_dark_url` TEXT, `multi_power_light_url` TEXT, `multi_power_dark_url` TEXT, `multi_call_light_url` TEXT, `multi_call_dark_url` TEXT, PRIMARY KEY(`pid`, `model`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `PlatformConfig` (`brand_domain` TEXT NOT NULL, `app_version_prefix` TEXT NOT NULL, `ios_api_app_name` TEXT NOT NULL, `android_api_app_name` TEXT NOT NULL, `app_func_mask` INTEGER NOT NULL DEFAULT 0, `ble_mid` INTEGER NOT NULL DEFAULT 0, `hash` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, PRIMARY KEY(`hash`))");
        // user_id alone is the primary key, so each user id holds at most one row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`is_login` INTEGER NOT NULL, `host_user_id` TEXT NOT NULL DEFAULT '', `is_c2c_login` INTEGER NOT NULL, `user_id` TEXT NOT NULL, `access_id` TEXT NOT NULL, `access_token` TEXT NOT NULL, `expire_time` TEXT NOT NULL, `terminal_id` TEXT NOT NULL, `area` TEXT NOT NULL, `reg_region` TEXT NOT NULL, `first_login` INTEGER NOT NULL, `has_bind_account` INTEGER NOT NULL, `access_token_update_time` INTEGER NOT NULL DEFAULT 0, `nick` TEXT NOT NULL, `avatar_url` TEXT NOT NULL, `email` TEXT NOT NULL, `show_id` TEXT NOT NULL, `mobile` TEXT NOT NULL, `mobile_area` TEXT NOT NULL, PRIMARY KEY(`user_id`))");
        // The key is (user_id, dev_id) in that order, which lets the same device id exist once per
        // user; fe_rev_pro_ids is the only nullable column among the 48.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Device` (`dev_id` TEXT NOT NULL, `remark_name` TEXT NOT NULL, `pic_days` INTEGER NOT NULL, `cloud_status` INTEGER NOT NULL, `properties` INTEGER NOT NULL, `user_id` TEXT NOT NULL, `sort` INTEGER NOT NULL DEFAULT 0, `solution` TEXT NOT NULL, `relation` INTEGER NOT NULL, `fc_status` INTEGER NOT NULL, `fc_renew` INTEGER NOT NULL, `fc_support` INTEGER NOT NULL, `fc_expire_time` INTEGER NOT NULL, `fc_total_flow` INTEGER NOT NULL, `fc_surplus_flow` INTEGER NOT NULL, `fc_use_flow` INTEGER NOT NULL, `fc_card_region` TEXT NOT NULL DEFAULT '', `fc_purchase_url` TEXT NOT NULL, `fc_factory_id` INTEGER NOT NULL, `fc_corner_url` TEXT NOT NULL, `saas_product_id` TEXT NOT NULL, `saas_product_model` TEXT NOT NULL DEFAULT '', `saas_sn` TEXT NOT NULL, `saas_permission` TEXT NOT NULL, `saas_last_bind_time` INTEGER NOT NULL DEFAULT 0, `vss_expire_time` INTEGER NOT NULL, `vss_renew` INTEGER NOT NULL, `vss_support` INTEGER NOT NULL, `vss_storage_duration` INTEGER NOT NULL, `vss_type` INTEGER NOT NULL, `vss_corner_url` TEXT NOT NULL, `vss_access_way` INTEGER NOT NULL, `gw_secret_key` TEXT NOT NULL, `gw_modify_time` INTEGER NOT NULL, `gw_dev_config` INTEGER NOT NULL, `gw_permission` TEXT NOT NULL, `dp_pid` TEXT NOT NULL, `dp_sort` TEXT NOT NULL, `dp_sub_type` TEXT NOT NULL, `dp_owner_id` TEXT NOT NULL, `dp_model` TEXT NOT NULL, `dp_function_mask` TEXT NOT NULL, `dp_standby_mode` TEXT NOT NULL, `ai_info` INTEGER NOT NULL, `ai_support` INTEGER NOT NULL, `cc_ent_id` TEXT NOT NULL, `fe_status` TEXT NOT NULL, `fe_rev_pro_ids` TEXT, PRIMARY KEY(`user_id`, `dev_id`))");
        // room_master_table holds one row, id 42, whose identity_hash is read back on every open
        // to confirm the file matches this schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps this a single row even if createAllTables runs on a file that
        // already has the table.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '11ff42024098772db4e068829316ceba')");
      }

      // Used when Room falls back to a destructive migration: every entity table is dropped so
      // createAllTables can rebuild them, and only afterwards are the registered callbacks told
      // through onDestructiveMigration.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `UserConfig`");
        db.execSQL("DROP TABLE IF EXISTS `ProductInfo`");
        db.execSQL("DROP TABLE IF EXISTS `PlatformConfig`");
        db.execSQL("DROP TABLE IF EXISTS `User`");
        db.execSQL("DROP TABLE IF EXISTS `Device`");
        // mCallbacks may be null when no callbacks were registered, so it is copied once and
        // checked before looping.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs after the tables have been created for a new file; it only forwards the event, in
      // registration order, to each registered RoomDatabase.Callback.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Called every time the file is opened, after creation or migration and the identity check.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase must be set before the invalidation tracker is initialised and before
        // callbacks run, since both can issue queries through this database.
        mDatabase = db;
        // Sets up the tracker's change-tracking state on this connection so observers of the five
        // tables listed in createInvalidationTracker get notified of writes.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Removes Room's FTS content-sync triggers before any migration runs; the shadow-table map
      // in createInvalidationTracker is empty, so no FTS table is declared in this schema.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing needs restoring after migration because no FTS triggers or views belong to this
      // schema.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Checks the live schema table by table, in the order UserConfig, ProductInfo,
      // PlatformConfig, User, Device, and returns a failing result at the first mismatch with the
      // expected and found TableInfo in its message. RoomOpenHelper turns a failing result into an
      // exception, so a migration that leaves any column type, nullability, key position or
      // default different from what is listed here stops the database from opening.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Each map's initial capacity equals its table's column count: 8 here, then 28, 8, 19 and
        // 48.
        final HashMap<String, TableInfo.Column> _columnsUserConfig = new HashMap<String, TableInfo.Column>(8);
        _columnsUserConfig.put("country_code_list", new TableInfo.Column("country_code_list", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserConfig.put("product_conf_url", new TableInfo.Column("product_conf_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserConfig.put("product_conf_ver", new TableInfo.Column("product_conf_ver", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The fourth argument is the column's position in the primary key, 0 meaning not part of
        // it; hash is 1 as the only key column.
        _columnsUserConfig.put("hash", new TableInfo.Column("hash", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserConfig.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Defaults are given as SQL text, so numbers appear bare such as 0 while strings keep
        // their quotes such as 'Prod' and the empty string ''.
        _columnsUserConfig.put("db_ver", new TableInfo.Column("db_ver", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsUserConfig.put("env", new TableInfo.Column("env", "TEXT", true, 0, "'Prod'", TableInfo.CREATED_FROM_ENTITY));
        _columnsUserConfig.put("app_id", new TableInfo.Column("app_id", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are declared for any of the five tables, so all these sets
        // are empty; adding an index to the CREATE SQL would also require adding it to the
        // matching set.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserConfig = new TableInfo("UserConfig", _columnsUserConfig, _foreignKeysUserConfig, _indicesUserConfig);
        // TableInfo.read inspects the table as it exists on disk; if a migration dropped or never
        // created the table, the result has no columns and cannot equal the expected info.
        final TableInfo _existingUserConfig = TableInfo.read(db, "UserConfig");
        // TableInfo equality compares name, columns, foreign keys and indices, so an extra or
        // missing column also counts as a mismatch.
        if (!_infoUserConfig.equals(_existingUserConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "UserConfig(com.gw.gwiotapi.entities.UserConfigData).\n"
                  + " Expected:\n" + _infoUserConfig + "\n"
                  + " Found:\n" + _existingUserConfig);
        }
        final HashMap<String, TableInfo.Column> _columnsProductInfo = new HashMap<String, TableInfo.Column>(28);
        // pid has key position 1 and model, further down, has position 2, matching PRIMARY
        // KEY(pid, model) in createAllTables.
        _columnsProductInfo.put("pid", new TableInfo.Column("pid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductInfo.put("solution", new TableInfo.Column("solution", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductInfo.put("bind_solution", new TableInfo.Column("bind_solution", "TEXT", true, 0, "'reoqoo'", TableInfo.CREATED_FROM_ENTITY));
        _columnsProductInfo.put("model", new TableInfo.Column("model", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductInfo.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductInfo.put("ble_mid", new TableInfo.Column("ble_mid", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsProductInfo.put("ble_pid", new TableInfo.Column("ble_pid", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsProductInfo.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductInfo.put("image_url_a", new TableInfo.Column("image_url_a", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductInfo.put("image_url_c", new TableInfo.Column("image_url_c", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductInfo.put("image_url_d", new TableInfo.Column("image_url_d", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductInfo.put("manufacturer", new TableInfo.Column("manufacturer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductInfo.put("is_support_5g_wifi", new TableInfo.Column("is_support_5g_wifi", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductInfo.put("device_features", new TableInfo.Column("device_features", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductInfo.put("support_bind_types", new TableInfo.Column("support_bind_types", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductInfo.put("first_priority_bind_type", new TableInfo.Column("first_priority_bind_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductInfo.put("bind_guide_url_path", new TableInfo.Column("bind_guide_url_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductInfo.put("number_of_views", new TableInfo.Column("number_of_views", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        _columnsProductInfo.put("ios_min_version", new TableInfo.Column("ios_min_version", "TEXT", true, 0, "'1.0.0'", TableInfo.CREATED_FROM_ENTITY));
        _columnsProductInfo.put("android_min_version", new TableInfo.Column("android_min_version", "TEXT", true, 0, "'1.0.0'", TableInfo.CREATED_FROM_ENTITY));
        _columnsProductInfo.put("free_secs", new TableInfo.Column("free_secs", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsProductInfo.put("raw_json", new TableInfo.Column("raw_json", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        // false marks the column nullable, matching the missing NOT NULL on multi_light_url in the
        // CREATE statement.
        _columnsProductInfo.put("multi_light_url", new TableInfo.Column("multi_light_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductInfo.put("multi_dark_url", new TableInfo.Column("multi_dark_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductInfo.put("multi_power_light_url", new TableInfo.Column("multi_power_light_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductInfo.put("multi_power_dark_url", new TableInfo.Column("multi_power_dark_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductInfo.put("multi_call_light_url", new TableInfo.Column("multi_call_light_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductInfo.put("multi_call_dark_url", new TableInfo.Column("multi_call_dark_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProductInfo = new TableInfo("ProductInfo", _columnsProductInfo, _foreignKeysProductInfo, _indicesProductInfo);
        final TableInfo _existingProductInfo = TableInfo.read(db, "ProductInfo");
        if (!_infoProductInfo.equals(_existingProductInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "ProductInfo(com.gw.gwiotapi.entities.ProductInfo).\n"
                  + " Expected:\n" + _infoProductInfo + "\n"
                  + " Found:\n" + _existingProductInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsPlatformConfig = new HashMap<String, TableInfo.Column>(8);
        _columnsPlatformConfig.put("brand_domain", new TableInfo.Column("brand_domain", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlatformConfig.put("app_version_prefix", new TableInfo.Column("app_version_prefix", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlatformConfig.put("ios_api_app_name", new TableInfo.Column("ios_api_app_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlatformConfig.put("android_api_app_name", new TableInfo.Column("android_api_app_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlatformConfig.put("app_func_mask", new TableInfo.Column("app_func_mask", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsPlatformConfig.put("ble_mid", new TableInfo.Column("ble_mid", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsPlatformConfig.put("hash", new TableInfo.Column("hash", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlatformConfig.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlatformConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlatformConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlatformConfig = new TableInfo("PlatformConfig", _columnsPlatformConfig, _foreignKeysPlatformConfig, _indicesPlatformConfig);
        final TableInfo _existingPlatformConfig = TableInfo.read(db, "PlatformConfig");
        if (!_infoPlatformConfig.equals(_existingPlatformConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "PlatformConfig(com.gw.gwiotapi.entities.PlatformConfig).\n"
                  + " Expected:\n" + _infoPlatformConfig + "\n"
                  + " Found:\n" + _existingPlatformConfig);
        }
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(19);
        _columnsUser.put("is_login", new TableInfo.Column("is_login", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("host_user_id", new TableInfo.Column("host_user_id", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("is_c2c_login", new TableInfo.Column("is_c2c_login", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("access_id", new TableInfo.Column("access_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("access_token", new TableInfo.Column("access_token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("expire_time", new TableInfo.Column("expire_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("terminal_id", new TableInfo.Column("terminal_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("area", new TableInfo.Column("area", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("reg_region", new TableInfo.Column("reg_region", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("first_login", new TableInfo.Column("first_login", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("has_bind_account", new TableInfo.Column("has_bind_account", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("access_token_update_time", new TableInfo.Column("access_token_update_time", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("nick", new TableInfo.Column("nick", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("show_id", new TableInfo.Column("show_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("mobile", new TableInfo.Column("mobile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("mobile_area", new TableInfo.Column("mobile_area", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(db, "User");
        if (!_infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "User(com.gw.gwiotapi.entities.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, TableInfo.Column> _columnsDevice = new HashMap<String, TableInfo.Column>(48);
        // Key positions follow the PRIMARY KEY clause rather than column order: dev_id is listed
        // first but gets 2, because the key is declared as (user_id, dev_id), and user_id gets 1.
        _columnsDevice.put("dev_id", new TableInfo.Column("dev_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("remark_name", new TableInfo.Column("remark_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("pic_days", new TableInfo.Column("pic_days", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("cloud_status", new TableInfo.Column("cloud_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("properties", new TableInfo.Column("properties", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("solution", new TableInfo.Column("solution", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("relation", new TableInfo.Column("relation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("fc_status", new TableInfo.Column("fc_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("fc_renew", new TableInfo.Column("fc_renew", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("fc_support", new TableInfo.Column("fc_support", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("fc_expire_time", new TableInfo.Column("fc_expire_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("fc_total_flow", new TableInfo.Column("fc_total_flow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("fc_surplus_flow", new TableInfo.Column("fc_surplus_flow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("fc_use_flow", new TableInfo.Column("fc_use_flow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("fc_card_region", new TableInfo.Column("fc_card_region", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("fc_purchase_url", new TableInfo.Column("fc_purchase_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("fc_factory_id", new TableInfo.Column("fc_factory_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("fc_corner_url", new TableInfo.Column("fc_corner_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("saas_product_id", new TableInfo.Column("saas_product_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("saas_product_model", new TableInfo.Column("saas_product_model", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("saas_sn", new TableInfo.Column("saas_sn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("saas_permission", new TableInfo.Column("saas_permission", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("saas_last_bind_time", new TableInfo.Column("saas_last_bind_time", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("vss_expire_time", new TableInfo.Column("vss_expire_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("vss_renew", new TableInfo.Column("vss_renew", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("vss_support", new TableInfo.Column("vss_support", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("vss_storage_duration", new TableInfo.Column("vss_storage_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("vss_type", new TableInfo.Column("vss_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("vss_corner_url", new TableInfo.Column("vss_corner_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("vss_access_way", new TableInfo.Column("vss_access_way", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("gw_secret_key", new TableInfo.Column("gw_secret_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("gw_modify_time", new TableInfo.Column("gw_modify_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("gw_dev_config", new TableInfo.Column("gw_dev_config", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("gw_permission", new TableInfo.Column("gw_permission", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("dp_pid", new TableInfo.Column("dp_pid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("dp_sort", new TableInfo.Column("dp_sort", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("dp_sub_type", new TableInfo.Column("dp_sub_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("dp_owner_id", new TableInfo.Column("dp_owner_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("dp_model", new TableInfo.Column("dp_model", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("dp_function_mask", new TableInfo.Column("dp_function_mask", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("dp_standby_mode", new TableInfo.Column("dp_standby_mode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("ai_info", new TableInfo.Column("ai_info", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("ai_support", new TableInfo.Column("ai_support", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("cc_ent_id", new TableInfo.Column("cc_ent_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("fe_status", new TableInfo.Column("fe_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The only Device column checked as nullable, matching fe_rev_pro_ids TEXT without NOT
        // NULL.
        _columnsDevice.put("fe_rev_pro_ids", new TableInfo.Column("fe_rev_pro_ids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDevice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDevice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDevice = new TableInfo("Device", _columnsDevice, _foreignKeysDevice, _indicesDevice);
        final TableInfo _existingDevice = TableInfo.read(db, "Device");
        if (!_infoDevice.equals(_existingDevice)) {
          return new RoomOpenHelper.ValidationResult(false, "Device(com.gw.gwiotapi.entities.Device).\n"
                  + " Expected:\n" + _infoDevice + "\n"
                  + " Found:\n" + _existingDevice);
        }
        // Reached only when all five tables matched their expected info.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "11ff42024098772db4e068829316ceba", "89279644a205a20e52b7d2804f95ed8d");
    // The database name comes from the Room configuration; with a null name the SQLite helper
    // keeps the database in memory.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory from the configuration decides which SQLite implementation backs the helper; the
    // callback built above is what drives table creation, migration and validation.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // The tracker watches exactly the five entity tables; a table left out of this list would never
  // notify observers of its changes.
  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no FTS shadow tables or views exist, so each observed name maps
    // directly to a real table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UserConfig","ProductInfo","PlatformConfig","User","Device");
  }

  // Deletes every row in the five tables inside one transaction, then compacts the file.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed, since the
    // deletes and VACUUM can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Going through the RoomDatabase transaction methods, rather than the raw connection, lets
      // the invalidation tracker see the deletes and notify observers once the transaction ends.
      super.beginTransaction();
      // With no foreign keys between these tables, the delete order does not affect the result.
      _db.execSQL("DELETE FROM `UserConfig`");
      _db.execSQL("DELETE FROM `ProductInfo`");
      _db.execSQL("DELETE FROM `PlatformConfig`");
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `Device`");
      // Without this call, endTransaction rolls back and all five tables keep their rows.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not a delete threw, so the transaction is always closed.
      super.endTransaction();
      // A full WAL checkpoint copies committed pages back into the main file before compaction;
      // the returned cursor is closed at once since only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller had an outer
      // transaction open and this one was nested.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the type converter classes its implementation needs; Room checks
  // these against the converters supplied in the configuration when the database is built.
  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserConfigDao.class, UserConfigDaoImpl.getRequiredTypeConverters());
    _typeConvertersMap.put(ProductDao.class, ProductDaoImpl.getRequiredTypeConverters());
    _typeConvertersMap.put(PlatformConfigDao.class, PlatformConfigDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, UserDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DeviceDao.class, DeviceDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set because none of the migrations here requires an AutoMigrationSpec
  // instance.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Supplies the schema migrations Room registers alongside any configured in the builder. The
  // specs map is not read since the set above is empty; every migration is built with no
  // arguments.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Room keys each Migration by its own start and end versions and chains them to reach the
    // delegate's version, so a new step has to be added here for the upgrade path to find it.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    _autoMigrations.add(new ProductInfoRebuildMigration());
    _autoMigrations.add(new UserConfigVersionMigration());
    _autoMigrations.add(new PlatformConfigCreateMigration());
    _autoMigrations.add(new AutoMigrationStep4());
    _autoMigrations.add(new AutoMigrationStep5());
    _autoMigrations.add(new UserConfigAppIdMigration());
    _autoMigrations.add(new AutoMigrationStep7());
    _autoMigrations.add(new DeviceLastBindTimeMigration());
    _autoMigrations.add(new AutoMigrationStep9());
    _autoMigrations.add(new AutoMigrationStep10());
    _autoMigrations.add(new PlatformConfigFuncMaskMigration());
    _autoMigrations.add(new AutoMigrationStep12());
    return _autoMigrations;
  }

  // Double-checked lazy creation: the unlocked read returns the cached DAO on the common path, and
  // only a first caller takes the lock.
  @Override
  public UserConfigDao userConfigDao() {
    if (_userConfigDao != null) {
      return _userConfigDao;
    } else {
      synchronized(this) {
        // Checked again inside the lock because another thread may have created the DAO between
        // the first check and acquiring the lock; without it two instances could be built.
        if(_userConfigDao == null) {
          // The DAO holds this database and runs its queries through it, so its life is tied to
          // this instance.
          _userConfigDao = new UserConfigDaoImpl(this);
        }
        return _userConfigDao;
      }
    }
  }

  // Same double-checked lazy creation as userConfigDao, locking on this database, so all five
  // accessors share one monitor.
  @Override
  public ProductDao productDao() {
    if (_productDao != null) {
      return _productDao;
    } else {
      synchronized(this) {
        if(_productDao == null) {
          _productDao = new ProductDaoImpl(this);
        }
        return _productDao;
      }
    }
  }

  // Same lazy single-instance pattern, returning one PlatformConfigDaoImpl per database.
  @Override
  public PlatformConfigDao platformConfigDao() {
    if (_platformConfigDao != null) {
      return _platformConfigDao;
    } else {
      synchronized(this) {
        if(_platformConfigDao == null) {
          _platformConfigDao = new PlatformConfigDaoImpl(this);
        }
        return _platformConfigDao;
      }
    }
  }

  // Same lazy single-instance pattern, returning one UserDaoImpl per database.
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDaoImpl(this);
        }
        return _userDao;
      }
    }
  }

  // Same lazy single-instance pattern, returning one DeviceDaoImpl per database.
  @Override
  public DeviceDao deviceDao() {
    if (_deviceDao != null) {
      return _deviceDao;
    } else {
      synchronized(this) {
        if(_deviceDao == null) {
          _deviceDao = new DeviceDaoImpl(this);
        }
        return _deviceDao;
      }
    }
  }
}
