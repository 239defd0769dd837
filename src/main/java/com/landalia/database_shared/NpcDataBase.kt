/*
 * Defines the app's single Room database over seventeen entity tables at schema version 71 and
 * hands out one shared instance. getDatabase builds it lazily under a lock, with the migration
 * chain from version 44 upward. Room opens the file and runs migrations on first real access, not
 * at build time. Debug and release builds differ only in what happens when no migration path
 * exists. WritableDatabaseProvider reads the same instance.
 */
package com.landalia.database_shared

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import com.landalia.database_shared.migration.Migration_44_45
import com.landalia.database_shared.migration.Migration_45_47
import com.landalia.database_shared.migration.Migration_47_48
import com.landalia.database_shared.migration.Migration_48_49
import com.landalia.database_shared.migration.Migration_49_50
import com.landalia.database_shared.migration.Migration_50_51
import com.landalia.database_shared.migration.Migration_51_52
import com.landalia.database_shared.migration.Migration_52_53
import com.landalia.database_shared.migration.Migration_53_54
import com.landalia.database_shared.migration.Migration_54_55
import com.landalia.database_shared.migration.Migration_55_56
import com.landalia.database_shared.migration.Migration_56_57
import com.landalia.database_shared.migration.Migration_57_58
import com.landalia.database_shared.migration.Migration_58_59
import com.landalia.database_shared.migration.Migration_59_60
import com.landalia.database_shared.migration.Migration_60_61
import com.landalia.database_shared.migration.Migration_61_62
import com.landalia.database_shared.migration.Migration_62_63
import com.landalia.database_shared.migration.Migration_63_64
import com.landalia.database_shared.migration.Migration_64_65
import com.landalia.database_shared.migration.Migration_65_66
import com.landalia.database_shared.migration.Migration_66_67
import com.landalia.database_shared.migration.Migration_67_68
import com.landalia.database_shared.migration.Migration_68_69
import com.landalia.database_shared.migration.Migration_69_70
import com.landalia.database_shared.migration.Migration_70_71
import app.app.AppBuildInfo
import app.database.AppDao
import app.db.entity.AlarmMaskEntity
import app.db.entity.AlarmRecordEntity
import app.db.entity.ApContactEntity
import app.db.entity.ApDeviceEntity
import app.db.entity.ContactEntity
import app.db.entity.DefenceAreaEntity
import app.db.entity.DownloadListEntity
import app.db.entity.FeedbackMessageEntity
import app.db.entity.JaContactEntity
import app.db.entity.LoginStateEntity
import app.db.entity.MessageEntity
import app.db.entity.NearlyTellEntity
import app.db.entity.NewMessageEntity
import app.db.entity.PrepointEntity
import app.db.entity.ShareMessageEntity
import app.db.entity.SystemMsgEntity
import app.db.entity.WechatLoginRecorderEntity

@Database(
    entities = [MessageEntity::class,
        NewMessageEntity::class,
        AlarmMaskEntity::class,
        AlarmRecordEntity::class,
        NearlyTellEntity::class,
        ContactEntity::class,
        ApContactEntity::class,
        JaContactEntity::class,
        SystemMsgEntity::class,
        LoginStateEntity::class,
        PrepointEntity::class,
        DefenceAreaEntity::class,
        WechatLoginRecorderEntity::class,
        ApDeviceEntity::class,
        DownloadListEntity::class,
        ShareMessageEntity::class,
        FeedbackMessageEntity::class
    ], version = NpcDataBase.VERSION
)
internal abstract class NpcDataBase : RoomDatabase() {
    abstract fun getContactDao(): AppDao

    companion object {
        const val TAG = "NpcDataBase"
        const val VERSION = 71

        /**
         * Makes a write from inside the synchronized block visible to the unlocked first check in
         * getDatabase on other threads.
         */
        @Volatile
        private var INSTANCE: NpcDataBase? = null

        /**
         * Room chains these by their start and end versions to get from the stored version to
         * VERSION. Migration_45_47 steps over 46, so a file at 46 has no path, and neither does
         * any file below 44.
         */
        private val migrationList = arrayOf(
            Migration_44_45,
            Migration_45_47,
            Migration_47_48,
            Migration_48_49,
            Migration_49_50,
            Migration_50_51,
            Migration_51_52,
            Migration_52_53,
            Migration_53_54,
            Migration_54_55,
            Migration_55_56,
            Migration_56_57,
            Migration_57_58,
            Migration_58_59,
            Migration_59_60,
            Migration_60_61,
            Migration_61_62,
            Migration_62_63,
            Migration_63_64,
            Migration_64_65,
            Migration_65_66,
            Migration_66_67,
            Migration_67_68,
            Migration_68_69,
            Migration_69_70,
            Migration_70_71
        )

        @JvmStatic
        fun getDatabase(): NpcDataBase {
            // Double-checked locking: the outer check skips the lock once the instance is built,
            // and the inner check stops a thread that waited on the lock from building a second
            // instance.
            if (INSTANCE == null) {
                synchronized(this) {
                    if (INSTANCE == null) {
                        // enableMultiInstanceInvalidation lets other instances of this file, such
                        // as in another process, see table changes. allowMainThreadQueries turns
                        // off Room's main-thread check.
                        INSTANCE =
                            Room.databaseBuilder(
                                AppBuildInfo.application, NpcDataBase::class.java,
                                "NpcDatabase.db"
                            )
                                .enableMultiInstanceInvalidation()
                                .allowMainThreadQueries()
                                .addMigrations(*migrationList)
                                .let {
                                    // In debug builds, a missing migration path makes Room throw
                                    // when it opens the database.
                                    if (AppBuildInfo.isDebug) {
                                        it.build()
                                    } else {
                                        // In release builds, Room instead drops and recreates
                                        // every table when no path exists, so stored data is lost
                                        // instead of the app failing.
                                        it.fallbackToDestructiveMigration().build()
                                    }
                                }
                    }
                }
            }
            // Non-null here, because the block above either set INSTANCE or threw.
            return INSTANCE!!
        }
    }
}
