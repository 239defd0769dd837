/*
 * Wraps a single key-value store named "raltara" with typed getters and setters for app-wide and
 * per-user settings. The init block adds the store's config to GwKeyValueManager and then looks up
 * the service under that same name. Per-user keys are the user id with a fixed suffix appended
 * directly, so each user's values sit apart inside the one store.
 */
package com.landalia.impl_user_center.mmkv

import com.landalia.lib_key_value.GwKeyValueManager
import com.landalia.lib_key_value.KeyValueConfig
import com.landalia.lib_key_value.KeyValueService
import app.context.AppContextHolder
import storage.KeyValuePathProvider

class UserSPUtils {
    /**
     * Every accessor reaches the store through a safe call. If this is null, reads return the
     * getter's own default and writes do nothing.
     */
    private var keyValue: KeyValueService?
    companion object {
        // @JvmStatic lets Java callers reach the instance as a static getter. The synchronized
        // lazy block builds the single shared object on first access, so the init registration
        // runs only once.
        @JvmStatic
        val instance: UserSPUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            UserSPUtils()
        }
    }

    init {
        val path = KeyValuePathProvider.getKeyValuePath()
        // Registers the "raltara" store, then keeps its service
        val config =
            KeyValueConfig(AppContextHolder.getAppContext(), path, "raltara", null, 2)
        GwKeyValueManager.getInstance().addConfig(config)
        // The lookup uses the name registered just above, so the config is added before getService
        // is asked for it.
        keyValue =
            GwKeyValueManager.getInstance().getService("raltara")
    }

    /**
     * The key has no separator, e.g. user "u1" reads "u1alarm_time_interval". It falls back to 10
     * when the key is unset.
     */
    fun getAlarmTimeInterval(userId: String): Int {
        return keyValue?.getInt(userId + "alarm_time_interval", 10) ?: 10
    }

    fun getNoReadCount(): Int {
        return keyValue?.getInt("no_read_count", 0) ?: 0
    }

    fun isShowModeChange(): Boolean {
        return keyValue?.getBoolean("show_mode_change", false) ?: false
    }

    fun setMonitorVoice(value: Boolean) {
        keyValue?.put("monitor_voice", value)
    }

    /**
     * The A and C variants use separate keys, built from the user id followed by an "a_" or "c_"
     * suffix.
     */
    fun getBellTypeA(userId: String): Int {
        return keyValue?.getInt(userId + "a_bell_type", 0) ?: 0
    }

    fun isGestureHorizontalFlip(): Boolean {
        return keyValue?.getBoolean("gesture_horizontal_flip", false) ?: false
    }

    fun setSelectPosA(userId: String, value: Int) {
        keyValue?.put(userId + "a_selectpos", value)
    }

    fun setVibrateStateC(userId: String, value: Int) {
        keyValue?.put(userId + "c_vibrate_state", value)
    }

    fun setAlarmTimeInterval(userId: String, value: Int) {
        keyValue?.put(userId + "alarm_time_interval", value)
    }

    fun setShowNotify(userId: String, value: Boolean) {
        keyValue?.put(userId + "is_show_notify", value)
    }

    fun setLastShowMineAdsTime(value: Long) {
        keyValue?.put("last_show_mine_ads_time", value)
    }

    fun getHelpIndex(): Int {
        return keyValue?.getInt("help_index", 0) ?: 0
    }

    /**
     * Defaults to -1 when unset, as do the system and sd bell getters, so an unset value differs
     * from a stored 0.
     */
    fun getMonitorDefaultClarity(): Int {
        return keyValue?.getInt("monitor_default_clarity", -1) ?: -1
    }

    fun getHelpUrl(): String {
        return keyValue?.getString("help_url", "") ?: ""
    }

    /**
     * Writes the "show_image_guide1" key, which is the same key isShowImageGuide reads.
     */
    fun setShowImageGuide(value: Boolean) {
        keyValue?.put("show_image_guide1", value)
    }

    /**
     * Defaults to true, as do monitor voice, notify and auto record. Such a setting reads as on
     * until false is stored.
     */
    fun isPlaybackVoice(): Boolean {
        return keyValue?.getBoolean("playback_voice", true) ?: true
    }

    fun getSystemBellA(userId: String): Int {
        return keyValue?.getInt(userId + "a_system_bell", -1) ?: -1
    }

    fun getBellTypeC(userId: String): Int {
        return keyValue?.getInt(userId + "c_bell_type", 0) ?: 0
    }

    fun setAlarmMonitorAutoRecord(value: Boolean) {
        keyValue?.put("alarm_monitor_auto_record", value)
    }

    fun isShowNotify(userId: String): Boolean {
        return keyValue?.getBoolean(userId + "is_show_notify", true) ?: true
    }

    /**
     * Mute and vibrate states default to 1 for both the A and C variants when nothing is stored
     * for the user.
     */
    fun getMuteStateA(userId: String): Int {
        return keyValue?.getInt(userId + "a_mute_state", 1) ?: 1
    }

    fun setShowModeChange(value: Boolean) {
        keyValue?.put("show_mode_change", value)
    }

    fun isShowImageGuide(): Boolean {
        return keyValue?.getBoolean("show_image_guide1", false) ?: false
    }

    fun getSystemBellC(userId: String): Int {
        return keyValue?.getInt(userId + "c_system_bell", -1) ?: -1
    }

    fun getSelectPosC(userId: String): Int {
        return keyValue?.getInt(userId + "c_selectpos", 0) ?: 0
    }

    fun isAlarmMonitorAutoRecord(): Boolean {
        return keyValue?.getBoolean("alarm_monitor_auto_record", true) ?: true
    }

    fun setBellTypeA(userId: String, value: Int) {
        keyValue?.put(userId + "a_bell_type", value)
    }

    fun setVibrateStateA(userId: String, value: Int) {
        keyValue?.put(userId + "a_vibrate_state", value)
    }

    /**
     * Defaults to false, so auto start stays off for a user until setAutoStart stores true.
     */
    fun isAutoStart(userId: String): Boolean {
        return keyValue?.getBoolean(userId + "is_auto_start", false) ?: false
    }

    fun getVibrateStateC(userId: String): Int {
        return keyValue?.getInt(userId + "c_vibrate_state", 1) ?: 1
    }

    fun getVibrateStateA(userId: String): Int {
        return keyValue?.getInt(userId + "a_vibrate_state", 1) ?: 1
    }

    fun setMonitorDefaultClarity(value: Int) {
        keyValue?.put("monitor_default_clarity", value)
    }

    fun setSystemBellC(userId: String, value: Int) {
        keyValue?.put(userId + "c_system_bell", value)
    }

    fun isGestureVerticalFlip(): Boolean {
        return keyValue?.getBoolean("gesture_vertical_flip", false) ?: false
    }

    fun setMuteStateA(userId: String, value: Int) {
        keyValue?.put(userId + "a_mute_state", value)
    }

    fun setSelectPosC(userId: String, value: Int) {
        keyValue?.put(userId + "c_selectpos", value)
    }

    fun isMonitorVoice(): Boolean {
        return keyValue?.getBoolean("monitor_voice", true) ?: true
    }

    fun setAutoStart(userId: String, value: Boolean) {
        keyValue?.put(userId + "is_auto_start", value)
    }

    fun setPlaybackVoice(value: Boolean) {
        keyValue?.put("playback_voice", value)
    }

    fun getSelectPosA(userId: String): Int {
        return keyValue?.getInt(userId + "a_selectpos", 0) ?: 0
    }

    fun setBellTypeC(userId: String, value: Int) {
        keyValue?.put(userId + "c_bell_type", value)
    }

    /**
     * Returns 0 when no time has been stored yet.
     */
    fun getLastShowMineAdsTime(): Long {
        return keyValue?.getLong("last_show_mine_ads_time", 0) ?: 0
    }

    fun getMuteStateC(userId: String): Int {
        return keyValue?.getInt(userId + "c_mute_state", 1) ?: 1
    }

    fun getSdBellC(userId: String): Int {
        return keyValue?.getInt(userId + "c_sd_bell", -1) ?: -1
    }

    /**
     * Stores the count as given. Nothing here increments it, so callers compute the new value and
     * write it back.
     */
    fun setNoReadCount(value: Int) {
        keyValue?.put("no_read_count", value)
    }

    fun setMuteStateC(userId: String, value: Int) {
        keyValue?.put(userId + "c_mute_state", value)
    }

    fun setGestureHorizontalFlip(value: Boolean) {
        keyValue?.put("gesture_horizontal_flip", value)
    }

    fun setSystemBellA(userId: String, value: Int) {
        keyValue?.put(userId + "a_system_bell", value)
    }

    fun getSdBellA(userId: String): Int {
        return keyValue?.getInt(userId + "a_sd_bell", -1) ?: -1
    }

    fun setGestureVerticalFlip(value: Boolean) {
        keyValue?.put("gesture_vertical_flip", value)
    }

    fun setSdBellC(userId: String, value: Int) {
        keyValue?.put(userId + "c_sd_bell", value)
    }

    /**
     * Pairs with getSdBellA through the same user-id-prefixed "a_sd_bell" key.
     */
    fun setSdBellA(userId: String, value: Int) {
        keyValue?.put(userId + "a_sd_bell", value)
    }
}
