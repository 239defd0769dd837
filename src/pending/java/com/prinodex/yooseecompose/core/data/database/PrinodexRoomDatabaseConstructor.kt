package com.prinodex.yooseecompose.core.data.database

import androidx.room3.RoomDatabaseConstructor

// The Room compiler generates the `actual` implementations.
expect object PrinodexRoomDatabaseConstructor : RoomDatabaseConstructor<PrinodexRoomDatabase> {
    override fun initialize(): PrinodexRoomDatabase
}
