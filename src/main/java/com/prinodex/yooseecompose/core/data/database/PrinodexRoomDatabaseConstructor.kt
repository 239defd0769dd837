package com.prinodex.yooseecompose.core.data.database

import androidx.room3.Room
import androidx.room3.RoomDatabase
import androidx.room3.RoomDatabaseConstructor
import com.prinodex.kmpbase.platform.platformContext

// Written in the shape the Room compiler generates: it builds the generated _Impl.
object PrinodexRoomDatabaseConstructor : RoomDatabaseConstructor<PrinodexRoomDatabase> {
    override fun initialize(): PrinodexRoomDatabase = PrinodexRoomDatabase_Impl()
}

/**
 * The builder of the database file [name] in the app's database folder.
 */
fun getDatabaseBuilder(name: String): RoomDatabase.Builder<PrinodexRoomDatabase> {
    val context = platformContext.application
    return Room.databaseBuilder(context, context.getDatabasePath(name).absolutePath) {
        PrinodexRoomDatabaseConstructor.initialize()
    }
}
