/*
 * Keeps push settings in a key-value file named "push": the Google token and whether push binding
 * has happened. It also passes the ignore-alarm-time query for a user on to NoticeCache. One
 * shared instance is created lazily through getInstance. Its init registers the file's config and
 * then looks up the store that every read and write uses. If that lookup gives null, writes do
 * nothing and reads return their defaults.
 */
package com.landalia.compo_impl_push.impl

import app.kvstore.KeyValueConfig
import app.kvstore.KeyValueManager
import app.kvstore.KeyValueStore
import com.landalia.compo_api_push.api.IPushSPUtilsApi
import app.app.AppBuildInfo
import app.keyvalue.StorageManager
import app.cache2.NoticeCache
import logging.Logger2
import kotlin.LazyThreadSafetyMode

class PushSPUtilsImpl : IPushSPUtilsApi {
    companion object {

        /**
         * Built on first use under a lock, so concurrent first calls get one instance and the init
         * block runs once.
         */
        private val sInstance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            PushSPUtilsImpl()
        }

        private const val TAG = "PushSPUtilsImpl"

        private const val KV_FILE_PUSH = "push"

        private const val KEY_GOOGLE_TOKEN = "google_token"
        /**
         * Stored keys are the base key plus a suffix: "google_token" + "0" gives "google_token0",
         * and "keyHasBind" + "3" gives "keyHasBind3". Changing a suffix leaves values saved under
         * the old key unread.
         */
        private const val BIND_VERSION = "3"
        private const val GOOGLE_TOKEN_VERSION = "0"
        private const val KEY_HAS_BIND = "keyHasBind"


        fun getInstance(): PushSPUtilsImpl {
            return sInstance
        }

    }


    private var mKVService: KeyValueStore? = null
    init {
        // The config is added before the lookup on the next line, which uses the same KV_FILE_PUSH
        // name.
        KeyValueManager.getInstance().addConfig(KeyValueConfig(AppBuildInfo.application, StorageManager.getKeyValuePath(), KV_FILE_PUSH, null, 2))
        mKVService = KeyValueManager.getInstance().findServiceByFileName(KV_FILE_PUSH)
    }

    override fun saveGoogleToken(token: String) {
        mKVService?.put("$KEY_GOOGLE_TOKEN$GOOGLE_TOKEN_VERSION", token)
    }

    override fun getGoogleToken(): String {
        // Gives "" both when no token is saved and when the store is null.
        return mKVService?.getString("$KEY_GOOGLE_TOKEN$GOOGLE_TOKEN_VERSION", "") ?: ""
    }

    override fun getIgnoreAlarmTimeByUserId(userId: String): Long {
        return NoticeCache.obtain().getIgnoreAlarmTime(userId)
    }

    override fun getIsPushBind(): Boolean {
        // False means either never saved or no store found.
        return mKVService?.getBoolean("$KEY_HAS_BIND$BIND_VERSION", false) ?: false
    }

    override fun onMount() {
        super.onMount()
    }

    override fun onUnmount() {
        super.onUnmount()
    }

    override fun saveIsPushBind(hasBind: Boolean) {
        Logger2.info(TAG, "saveIsPushBind: hasBind = $hasBind")
        mKVService?.put("$KEY_HAS_BIND$BIND_VERSION", hasBind)

    }
}
