/*
 * Declares the app's Room database at schema version 4 over three entity tables, and exposes one
 * DAO per table. The companion holds a single lazily built instance, opened on the bundled SQLite
 * driver with queries run on the IO dispatcher. Its getters send every DAO request through that
 * instance, so the database file is opened on first use.
 */
package com.prinodex.yooseecompose.core.data.database

import androidx.room3.AutoMigration
import androidx.room3.ConstructedBy
import androidx.room3.Database
import androidx.room3.RoomDatabase
import androidx.room3.ColumnTypeConverters
import androidx.sqlite.driver.bundled.BundledSQLiteDriver
import app.account.model.AccountInfoEntity
import app.account.model.CalriNixChatMessageEntity
import app.account.model.DeviceEntity
import app.converters.AltBlobTypeConverter
import app.converters.BlobTypeConverter
import app.converters.StringBase64Converter
import com.prinodex.yooseecompose.core.data.database.dao.AccountInfoDao
import com.prinodex.yooseecompose.core.data.database.dao.CalriNixChatHistoryDao
import com.prinodex.yooseecompose.core.data.database.dao.DeviceDao
import kotlinx.coroutines.Dispatchers

/**
 * Each autoMigrations entry covers one version step, so a version-1 file passes through 1→2, 2→3
 * and 3→4 in turn. Raising version needs a matching new step here, and exportSchema keeps the
 * schema files these steps are computed from.
 */
@Database(
    entities = [
        DeviceEntity::class,
        CalriNixChatMessageEntity::class,
        AccountInfoEntity::class,
    ],
    version = 4,
    autoMigrations = [
        AutoMigration(from = 1, to = 2),
        AutoMigration(from = 2, to = 3),
        AutoMigration(from = 3, to = 4),
    ],
    exportSchema = true,
)
@ColumnTypeConverters(
    StringBase64Converter::class,
    BlobTypeConverter::class,
    AltBlobTypeConverter::class,
)
@ConstructedBy(PrinodexRoomDatabaseConstructor::class)
abstract class PrinodexRoomDatabase : RoomDatabase() {
    abstract fun deviceDao(): DeviceDao

    abstract fun calriNixChatHistoryDao(): CalriNixChatHistoryDao

    abstract fun accountInfoDao(): AccountInfoDao

    companion object {
        /**
         * by lazy builds the database once, on the first access from any thread, and every later
         * access returns that same object.
         */
        val instance: PrinodexRoomDatabase by lazy {
            getDatabaseBuilder("prinodex.db")
                .setDriver(BundledSQLiteDriver())
                .setQueryCoroutineContext(Dispatchers.IO)
                .build()
        }

        fun getDeviceDao(): DeviceDao = instance.deviceDao()

        fun getCalriNixChatHistoryDao(): CalriNixChatHistoryDao = instance.calriNixChatHistoryDao()

        fun getAccountInfoDao(): AccountInfoDao = instance.accountInfoDao()
    }
}
