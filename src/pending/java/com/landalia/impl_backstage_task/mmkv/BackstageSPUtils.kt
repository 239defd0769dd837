/*
 * Persists update bookkeeping: a per-device update flag, an integer for each device and version
 * pair, a last auto-check time for each user, and one background-check time shared by all callers.
 * The first getInstance() call builds the single instance, and its init resolves the service once.
 * Every later read and write goes through that one reference, and setters do nothing when it is
 * null. Keys are built by plain string concatenation, so the caller's ids become part of the key
 * text.
 */
package com.landalia.impl_backstage_task.mmkv

import android.text.TextUtils
import app.context.AppContextHolder
import com.landalia.lib_key_value.GwKeyValueManager
import com.landalia.lib_key_value.KeyValueConfig
import com.landalia.lib_key_value.KeyValueService
import keyvalue.KeyValuePathProvider

/**
 * Process-wide accessor for the "raltara" key-value store. Every getter returns its default when the
 * service is null or the key is absent.
 */
class BackstageSPUtils {


    companion object {

        /**
         * SYNCHRONIZED lazy initialisation lets concurrent first callers get one instance, so init
         * and addConfig run once through this path.
         */
        private val instance: Lazy<BackstageSPUtils> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                BackstageSPUtils()
            }

        @JvmStatic
        fun getInstance(): BackstageSPUtils = instance.value
    }

    /**
     * Assigned once in init and never reassigned.
     */
    private val serve: KeyValueService?

    init {
        // The "raltara" config must be added before getService("raltara") can resolve it. The same
        // config is also added by QuateMexSPUtils and DebugSPUtils, so all three share one
        // store.
        GwKeyValueManager.getInstance()
            .addConfig(
                KeyValueConfig(
                    AppContextHolder.getAppContext(),
                    KeyValuePathProvider.getKeyValuePath(),
                    "raltara"
                )
            )
        serve = GwKeyValueManager.getInstance().getService("raltara")
    }



    /**
     * The key is deviceId, a colon, then newVer, so "abc" and "2.1" give "abc:2.1"; the result is
     * 0 when nothing is stored.
     */
    fun getUpdateVersion(deviceId: String,newVer:String): Int {
        return serve?.getInt(
            deviceId+":"+newVer,
            0
        ) ?: 0
    }

    /**
     * Uses the same key as getUpdateVersion and overwrites any earlier value for that pair.
     */
    fun setUpdateVersion(deviceId: String,newVer:String, needUpdateVersion: Int) {
        serve?.put(
            deviceId+":"+newVer,
            needUpdateVersion
        )
    }

    /**
     * An empty deviceId returns false before any lookup, and a stored 0 counts as not set.
     * Otherwise the stored number is compared with the current AppContextHolder.needUpdateVersion.
     * With 5 stored and a current value of 5, the result is true. If the current value rises to 6,
     * that same 5 gives false, so older flags lapse on their own.
     */
    fun isNeedUpdate(deviceId: String): Boolean {
        if (TextUtils.isEmpty(deviceId)) {
            return false
        }

        // The prefix is joined to deviceId with no separator.
        val needUpdateVersion = serve?.getInt(
            "app_is_need_update" + deviceId,
            0
        ) ?: 0
        if (needUpdateVersion == 0) {
            return false
        }
        return needUpdateVersion >= AppContextHolder.needUpdateVersion
    }

    /**
     * Stores the current threshold rather than true, which is what isNeedUpdate compares against.
     * If that threshold is 0, the stored 0 still reads back as false.
     */
    fun setNeedUpdate(deviceId: String) {
        serve?.put(
            "app_is_need_update" + deviceId,
            AppContextHolder.needUpdateVersion
        )
    }

    /**
     * userId is joined to the suffix with no separator, for example
     * "u1last_auto_check_update_time"; 0 means nothing has been recorded.
     */
    fun getLastAutoCheckUpdateTime(userId: String): Long {
        return serve?.getLong(
            userId+"last_auto_check_update_time",
            0
        ) ?: 0
    }

    fun setLastAutoCheckUpdateTime(userId: String,lastAutoCheckUpdateTime: Long) {
        serve?.put(
            userId + "last_auto_check_update_time",
            lastAutoCheckUpdateTime
        )
    }

    /**
     * This key is not scoped by device or user, so every caller shares one timestamp; it reads 0
     * when unset.
     */
    fun getLastBackgroundCheckTime(): Long {
        return serve?.getLong(
            "last_background_check_device_info_time",
            0
        ) ?: 0
    }

    fun setLastBackgroundCheckTime(lastBackgroundCheckTime: Long) {
        serve?.put(
            "last_background_check_device_info_time",
            lastBackgroundCheckTime
        )
    }

}
