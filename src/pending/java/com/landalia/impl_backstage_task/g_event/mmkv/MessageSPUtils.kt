/*
 * Keeps per-user message markers in the shared "raltara" key-value store: the last system message
 * id and a permission message time. It uses the same lazy single instance and nullable handle as
 * the other classes, so reads give defaults and writes are skipped when the handle is null.
 */
package com.landalia.impl_backstage_task.g_event.mmkv

import com.landalia.lib_key_value.GwKeyValueManager
import com.landalia.lib_key_value.KeyValueConfig
import com.landalia.lib_key_value.KeyValueService
import app.context.AppContextHolder
import gb.KeyValuePathProvider
import kotlin.LazyThreadSafetyMode

class MessageSPUtils {

    private var keyValue: KeyValueService? = null

    init {
        GwKeyValueManager.getInstance().addConfig(
            KeyValueConfig(
                app = AppContextHolder.getAppContext(),
                kvPath = KeyValuePathProvider.getKeyValuePath(),
                serviceId = "raltara"
            )
        )
        keyValue = GwKeyValueManager.getInstance().getService("raltara")
    }

    companion object {
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MessageSPUtils() }

        @JvmStatic
        val instance: MessageSPUtils
            get() = instanceLazy.value
    }

    fun getSystemMessageMsgId(userId: String): String {
        // The default is the string "0", not empty, so callers get "0" both when nothing is stored
        // and when the handle is null.
        return keyValue?.getString("system_message_center_msgid$userId","0") ?: "0"
    }


    fun getPermissionMessageTime(userID: String): Long {
        return keyValue?.getLong("permission_message$userID",0L) ?: 0L
    }

    /**
     * Takes the message id first and the user id second, the reverse of the getter's single user
     * argument.
     */
    fun setSystemMessageMsgId(msgID: String, userId: String) {
        keyValue?.put("system_message_center_msgid$userId",msgID)
    }

    /**
     * Time comes first and user id second, and the key is "permission_message" with the user id
     * appended.
     */
    fun setPermissionMessageTime(time: Long, userID: String) {
        keyValue?.put("permission_message$userID",time)
    }
}
