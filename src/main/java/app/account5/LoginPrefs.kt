/*
 * Gives typed getters and setters over one key-value store for login data (recent names,
 * passwords, email verification-code time and count) and for cloud playback and free-video values.
 * One shared instance is made lazily through getInstance. Every accessor goes through the nullable
 * store, so with no store, reads return their defaults and writes are dropped.
 */
package app.account5

import app.app.AppBuildInfo
import app.keyvalue.StorageManager
import app.kvstore.KeyValueConfig
import app.kvstore.KeyValueManager
import app.kvstore.KeyValueStore

class LoginPrefs {

    /**
     * This is a plain Java field and is mutable. Its initializer adds the config before looking up
     * the store by the same file name.
     */
    @JvmField
    var store: KeyValueStore? = KeyValueManager.getInstance().run {
        this.addConfig(KeyValueConfig(AppBuildInfo.application, StorageManager.getKeyValuePath(), "raltara", null, 2))
        this.findServiceByFileName("raltara")
    }

    fun setRecentPass(recentPwd: String) {
        store?.put("recentPass", recentPwd)
    }

    fun getPlaybackDays(): Int = store?.getInt("key_cloud_playback_days", 0) ?: 0

    fun getEmailVercodeTime(): Long = store?.getLong("get_email_vercode_time", 0) ?: 0

    /**
     * Unlike the other numeric getters, this defaults to 4, not 0, when the key is unset or the
     * store is null.
     */
    fun getFreeCloudSecond(): Int = store?.getInt("key_free_cloud_second", 4) ?: 4

    fun getFreeVideoUrl(): String = store?.getString("key_free_video_url", "") ?: ""

    fun getTrafficViewTime(): Long = store?.getLong("key_show_using_traffic_view_time", 0) ?: 0

    fun getRecentAccountOrPhone(): String = store?.getString( "recentName_emailorphone", "") ?: ""

    fun getRecentEmail(): String = store?.getString( "recentName_email", "") ?: ""

    fun getRecentPassOrPhone(): String = store?.getString("recentPass_emailorphone", "") ?: ""

    fun getRecentName(): String = store?.getString("recentName", "") ?: ""

    fun getRecentPass(): String = store?.getString("recentPass", "") ?: ""

    /**
     * The key ends in upper-case COUNT, and setEmailVercodeCount must use the same spelling.
     */
    fun getEmailVercodeCount(): Int {
        return store?.getInt("get_email_vercode_COUNT", 0) ?: 0
    }

    fun setEmailVercodeTime(time: Long) {
        store?.put("get_email_vercode_time", time)
    }

    fun setEmailVercodeCount(count: Int) {
        store?.put("get_email_vercode_COUNT", count)
    }

    fun setTrafficViewTime(time: Long) {
        store?.put("key_show_using_traffic_view_time", time)
    }

    fun setPlaybackDays(days: Int) {
        store?.put("key_cloud_playback_days", days)
    }

    fun setFreeCloudSecond(second: Int) {
        store?.put("key_free_cloud_second", second)
    }

    fun setFreeVideoUrl(url: String) {
        store?.put("key_free_video_url", url)
    }

    fun setRememberPass(value: Boolean) {
        store?.put("is_remember_pass", value)
    }

    fun setRecentAccountOrPhone(account: String) {
        store?.put("recentName_emailorphone", account)
    }

    fun setRecentEmail(email: String) {
        store?.put("recentName_email", email)
    }

    fun setRecentPassOrPhone(pwd: String) {
        store?.put("recentPass_emailorphone", pwd)
    }

    fun setRecentName(recentName: String) {
        store?.put("recentName", recentName)
    }

    companion object {
        /**
         * With SYNCHRONIZED, createInstance runs at most once, even if several threads make the
         * first getInstance call at the same time.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createInstance() }
        private val sInstance: LoginPrefs by lazyInstance

        @JvmStatic
        fun getInstance(): LoginPrefs = sInstance

        private fun createInstance(): LoginPrefs = LoginPrefs()
    }
}
