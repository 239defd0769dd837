package com.gw.gwiotapi

import device.api.UserApi2
import com.gw.gwiotapi.database.GwDatabase
import com.gw.gwiotapi.entities.Result2

/**
 * define some abilities that all platforms need, not including specific device-interaction
 */
interface Platform : UserApi2 {
    /**
     * On Android this is always Type.Android.
     */
    val type: Type

    fun currentTimeMillis(): Long

    fun getDatabase(): GwDatabase

    /**
     * Failures come back as Result2.Failure rather than being thrown.
     */
    suspend fun downloadProductConfigFile(url: String): Result2<String>

    enum class Type {
        Android,
        iOS
    }
}
