package com.gw.gwiotapi.database

import androidx.room.RoomDatabase
import androidx.room.migration.AutoMigrationSpec

/**
 * The gwiot.db database (schema version 13); Room builds it as [GwDatabase_Impl], which holds the
 * schema, its validation and the migrations from every older version.
 */
abstract class GwDatabase : RoomDatabase() {
    abstract fun userConfigDao(): UserConfigDao

    abstract fun productDao(): ProductDao

    abstract fun platformConfigDao(): PlatformConfigDao

    abstract fun userDao(): UserDao

    abstract fun deviceDao(): DeviceDao

    /** The spec of the v11 -> v12 step ([PlatformConfigFuncMaskMigration]); nothing runs after it. */
    class Migration11To12 : AutoMigrationSpec
}
