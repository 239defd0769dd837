/*
 * Keeps app-wide and per-user preferences in one named key-value file and exposes them as typed
 * getters and setters. Construction registers the file's config and then looks the store up by the
 * same name. Every accessor goes through the nullable store, so while it is null, reads return the
 * hardcoded default and writes do nothing. Per-user keys are the user id glued directly onto a
 * fixed suffix, with no separator. One shared instance is built lazily on the first getInstance
 * call.
 */
package app.settings

import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.keyvalue.StorageManager
import app.kvstore.KeyValueConfig
import app.kvstore.KeyValueManager
import app.kvstore.KeyValueStore
import com.prinodex.component_modules.api_plugin.IPluginApi
import kotlin.LazyThreadSafetyMode

class SettingsStore {

    /**
     * Read by every accessor on each call. Because it is a public var, assigning null or another
     * store changes what all later reads and writes see.
     */
    var store: KeyValueStore? = null

    init {
        // The path comes from StorageManager at construction time, so the file location is fixed
        // once the singleton exists.
        val config = KeyValueConfig(
            AppBuildInfo.application,
            StorageManager.getKeyValuePath(),
            "raltara",
            null
        )
        // The config is registered first and then looked up by the same file name, so the string
        // "raltara" must match in both places.
        KeyValueManager.getInstance().addConfig(config)
        // Assigned to a nullable field. Whatever this lookup yields is the only store this
        // instance uses unless the field is reassigned.
        store =  KeyValueManager.getInstance().findServiceByFileName("raltara")
    }

    fun isShowImageGuide(): Boolean {
        // run is inline, so the return inside the block leaves isShowImageGuide itself. The
        // fallback line below is reached only when store is null.
        store?.run {
            // The stored key carries a trailing "1", so it is a different entry from any key
            // spelled without it.
            return getBoolean("show_image_guide1", false)
        }
        return false
    }

    fun isShowModeChange(): Boolean  {
        store?.run {
            return getBoolean("show_mode_change", false)
        }
        return false
    }

    fun setShowModeChange(value: Boolean) {
        store?.run {
            put("show_mode_change",value)
        }
    }

    /**
     * Returns 0 both when nothing was saved and when the store is missing, so callers cannot tell
     * those cases apart.
     */
    fun getNoReadCount(): Int {
        store?.run {
            return getInt("no_read_count",0)
        }
        return 0
    }

    fun setNoReadCount(count: Int) {
        store?.run {
            put("no_read_count",count)
        }
    }

    fun isGestureHorizontalFlip(): Boolean {
        store?.run {
          return  this.getBoolean("gesture_horizontal_flip", false)
        }
        return false
    }

    fun setGestureHorizontalFlip(value:Boolean) {
        store?.run {
            this.put("gesture_horizontal_flip",value)
        }
    }

    fun isGestureVerticalFlip(): Boolean {
        store?.run {
            return this.getBoolean("gesture_vertical_flip", false)
        }
        return false
    }

    fun setGestureVerticalFlip(value:Boolean)  {
        store?.run {
            this.put("gesture_vertical_flip",value)
        }
    }

    fun setLastShowMineAdsTime(time:Long) {
        store?.run {
            this.put("last_show_mine_ads_time",time)
        }
    }

    /**
     * A stored Long is read back with getLong; 0 is returned when the key is absent or the store
     * is null.
     */
    fun getLastShowMineAdsTime(): Long {
        store?.run {
            return this.getLong("last_show_mine_ads_time",0)
        }
        return 0
    }

    /**
     * Example: userId "u7" reads the key "u7is_auto_start". Users are kept apart only by that
     * prefix, so ids that combine with a suffix into the same string share a value.
     */
    fun isAutoStart(userId: String): Boolean {
        store?.run {
            return this.getBoolean("${userId}is_auto_start",false)
        }
        return false
    }

    fun setAutoStart(userId: String,value:Boolean) {
        store?.run {
            this.put("${userId}is_auto_start",value)
        }
    }

    /**
     * Defaults to true, unlike most booleans here. Without a store, notifications read as shown.
     */
    fun isShowNotify(userId: String): Boolean {
        store?.run {
            return this.getBoolean("${userId}is_show_notify",true)
        }
        return true
    }

    fun setShowNotify(userId: String,value:Boolean) {
        store?.run {
            this.put("${userId}is_show_notify",value)
        }
    }

    fun getHelpUrl(): String {
        store?.run {
            // The elvis turns a null string result into "", so callers always get a non-null
            // String.
            return this.getString("help_url", "") ?: ""
        }
        return ""
    }

    fun getHelpIndex():Int {
        store?.run {
            return this.getInt("help_index", 0)
        }
        return 0
    }

    fun isPlaybackVoice(): Boolean {
        store?.run {
            return this.getBoolean("playback_voice", false)
        }
        return false
    }

    fun setPlaybackVoice(value: Boolean) {
        store?.run {
            this.put("playback_voice", value)
        }
    }

    fun isMonitorVoice(): Boolean {
        store?.run {
            return this.getBoolean("monitor_voice", true)
        }
        return true
    }

    fun setMonitorVoice(value: Boolean) {
        store?.run {
            this.put("monitor_voice", value)
        }
    }

    /**
     * Uses the safe-call-and-elvis form instead of run. It behaves the same way: -1 is returned
     * when the store is null or the key is unset.
     */
    fun getMonitorDefaultClarity():Int {
        return store?.getInt("monitor_default_clarity",-1) ?: -1
    }

    fun setMonitorDefaultClarity(value:Int)  {
        store?.put("monitor_default_clarity",value)
    }

    fun getAlarmTimeInterval(userId: String): Int {
        // With nothing stored for this user, the interval reads as 10.
        return store?.getInt("${userId}alarm_time_interval",10) ?: 10
    }

    fun setAlarmTimeInterval(userId: String,interval:Int) {
        store?.put("${userId}alarm_time_interval",interval)
    }

    fun isAlarmMonitorAutoRecord(): Boolean {
        val apiPlugin =
            ServiceLocator.getInstance().getService(IPluginApi::class.java)
        // Without a plugin API the default is on; otherwise it follows the plugin's check
        var defaultState = true
        // The plugin is looked up again on every call, so the default can change if the registered
        // service changes. A value saved by the setter overrides either default.
        if (apiPlugin != null && !apiPlugin.isPrinodexApp()) {
            defaultState = false
        }
        return store?.getBoolean("alarm_monitor_auto_record", defaultState) ?: defaultState
    }

    fun setAlarmMonitorAutoRecord(value:Boolean) {
        store?.put("alarm_monitor_auto_record", value)
    }

    /**
     * Channel A keys use the "a_" infix after the user id. The channel C methods below mirror them
     * with "c_", using the same defaults.
     */
    fun getChannelASelectPos(userId: String): Int {
        return store?.getInt("${userId}a_selectpos",0) ?: 0
    }

    fun setChannelASelectPos(userId: String,index:Int) {
        store?.put("${userId}a_selectpos",index)
    }

    fun getChannelABellType(userId: String): Int {
       return store?.getInt("${userId}a_bell_type",0) ?: 0
    }

    fun setChannelABellType(userId: String,index:Int) {
        store?.put("${userId}a_bell_type",index)
    }

    /**
     * The system-bell and SD-bell indexes default to -1, while the select position and bell type
     * default to 0.
     */
    fun getChannelASystemBell(userId: String): Int {
        return store?.getInt("${userId}a_system_bell",-1) ?: -1
    }

    fun setChannelASystemBell(userId: String,index:Int) {
        store?.put("${userId}a_system_bell",index)
    }

    fun getChannelASdBell(userId: String): Int {
        return store?.getInt("${userId}a_sd_bell",-1) ?: -1
    }

    fun setChannelASdBell(userId: String,index:Int) {
        store?.put("${userId}a_sd_bell",index)
    }

    /**
     * The mute and vibrate states are stored as Int, not Boolean, and default to 1.
     */
    fun getChannelAMuteState(userId: String): Int {
        return store?.getInt("${userId}a_mute_state",1) ?: 1
    }

    fun setChannelAMuteState(userId: String,index:Int) {
        store?.put("${userId}a_mute_state",index)
    }

    fun getChannelAVibrateState(userId: String): Int {
        return store?.getInt("${userId}a_vibrate_state",1) ?: 1
    }

    fun setChannelAVibrateState(userId: String,index:Int) {
        store?.put("${userId}a_vibrate_state",index)
    }

    /**
     * Channel C defaults are 0 for select position and bell type, -1 for the system and SD bells,
     * and 1 for mute and vibrate.
     */
    fun getChannelCSelectPos(userId: String): Int {
        return store?.getInt("${userId}c_selectpos",0) ?: 0
    }

    fun setChannelCSelectPos(userId: String,index:Int) {
        store?.put("${userId}c_selectpos",index)
    }

    fun getChannelCBellType(userId: String): Int {
        return store?.getInt("${userId}c_bell_type",0) ?: 0
    }

    fun setChannelCBellType(userId: String,index:Int) {
        store?.put("${userId}c_bell_type",index)
    }

    fun getChannelCSystemBell(userId: String): Int {
        return store?.getInt("${userId}c_system_bell",-1) ?: -1
    }

    fun setChannelCSystemBell(userId: String,index:Int) {
        store?.put("${userId}c_system_bell",index)
    }

    fun getChannelCSdBell(userId: String): Int {
        return store?.getInt("${userId}c_sd_bell",-1) ?: -1
    }

    fun setChannelCSdBell(userId: String,index:Int) {
        store?.put("${userId}c_sd_bell",index)
    }

    fun getChannelCMuteState(userId: String): Int {
        return store?.getInt("${userId}c_mute_state",1) ?: 1
    }

    fun setChannelCMuteState(userId: String,index:Int) {
        store?.put("${userId}c_mute_state",index)
    }

    fun getChannelCVibrateState(userId: String): Int {
        return store?.getInt("${userId}c_vibrate_state",1) ?: 1
    }

    fun setChannelCVibrateState(userId: String,index:Int) {
        store?.put("${userId}c_vibrate_state",index)
    }

    companion object {

        /**
         * SYNCHRONIZED means concurrent first callers wait for a single construction. The init
         * block, and with it addConfig, therefore runs once through this path.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createInstance() }

        private fun createInstance(): SettingsStore {
            return SettingsStore()
        }

        @JvmStatic
        fun getInstance():SettingsStore  {
            // The first call triggers construction and store lookup. Later calls return that same
            // instance.
            return instanceLazy.value
        }
    }

}
