/*
 * Keeps per-user web view guide flags and a charge token in a key-value store named "raltara",
 * reached through one lazily created, synchronized singleton. The constructor must register the
 * config before fetching the service, and every getter and setter then goes through the nullable
 * store. When the store is absent, setters do nothing and getters fall back to false, null or "".
 * Time and token keys append the user id to a fixed prefix, while the more-guide key is one shared
 * entry holding the last saved user id.
 */
package com.landalia.impl_webview.mmkv

import app.context.AppContextHolder
import app.keyvalue.StorageManager
import app.kvstore.KeyValueConfig
import app.kvstore.KeyValueManager
import app.kvstore.KeyValueStore
import kotlin.Lazy
import kotlin.LazyThreadSafetyMode

class WebViewSPUtils {

    private var keyValue: KeyValueStore?

    constructor() {
        val config = KeyValueConfig(
            AppContextHolder.getAppContext(),
            StorageManager.getKeyValuePath(),
            "raltara",
            null,
            2
        )
        // The config is registered under "raltara", the same name the next line uses to fetch the
        // service.
        KeyValueManager.getInstance().addConfig(config)
        keyValue =
            KeyValueManager.getInstance().getService("raltara")
    }

    companion object {
        private val KEY_WEB_MORE_GUIDE = "key_web_more_guide"
        private val KEY_WEB_NEW_GUIDE_TIME = "key_web_new_guide_time"
        private val KEY_CHARGE_4G_USER_TOKEN = "key_charge_4g_user_token"


        private val instance: Lazy<WebViewSPUtils> =
            kotlin.lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                WebViewSPUtils()
            }

        fun getInstance(): WebViewSPUtils {
            return instance.value
        }
    }

    fun isMoreGuideShown(userId: String): Boolean {
        // Only one user id is kept under this key, so after saving "B" the call for "A" returns
        // false; a null store compares null with the id and also gives false.
        return keyValue?.getString(KEY_WEB_MORE_GUIDE, "") == userId
    }

    fun getNewGuideTime(userId: String): Long? {
        // User "42" reads key "key_web_new_guide_time42", getting 0L when unset and null only when
        // the store is missing.
        return keyValue?.getLong(KEY_WEB_NEW_GUIDE_TIME + userId, 0L)
    }

    fun getCharge4gUserToken(userId: String): String {
        // The trailing elvis turns a missing store into "", so callers never see null.
        return keyValue?.getString(KEY_CHARGE_4G_USER_TOKEN + userId, "") ?: ""
    }


    fun saveMoreGuideUserId(userId: String) {
        keyValue?.putString(KEY_WEB_MORE_GUIDE, userId)
    }

    fun saveNewGuideTime(userId: String, time: Long) {
        keyValue?.putLong(KEY_WEB_NEW_GUIDE_TIME + userId, time)
    }

    fun saveCharge4gUserToken(userId: String, token: String) {
        keyValue?.putString(KEY_CHARGE_4G_USER_TOKEN + userId, token)
    }
}
