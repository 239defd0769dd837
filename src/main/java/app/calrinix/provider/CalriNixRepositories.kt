/*
 * Hands out the chat feature's storage from the shared Room database: the device DAO as it is, and
 * a message repository wrapped around the chat history DAO.
 */
package app.calrinix.provider

import com.prinodex.yooseecompose.core.data.database.PrinodexRoomDatabase
import com.prinodex.yooseecompose.core.data.database.dao.DeviceDao
import com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.repository.CalriNixMessageRepository
import com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.repository.RoomCalriNixChatHistoryRepository

/** The chat's stores in the app database. */
object CalriNixRepositories {
    fun deviceDao(): DeviceDao = PrinodexRoomDatabase.getDeviceDao()

    /**
     * A new repository wrapper is built on each call.
     */
    fun messageRepository(): CalriNixMessageRepository =
        RoomCalriNixChatHistoryRepository(PrinodexRoomDatabase.getCalriNixChatHistoryDao())
}
