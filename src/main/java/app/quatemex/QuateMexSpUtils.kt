/*
 * Stores small per-device and per-user UI settings for the cloud pages in one key-value store,
 * reached through a lazily created singleton. The store is opened in the constructor. If the
 * lookup yields no store, every getter returns its default and every setter does nothing. Keys are
 * built by concatenating a fixed prefix with the device id and, for some entries, the current
 * account's user id, and the local search hot keys are kept as one JSON list per key.
 */
package app.quatemex

import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.keyvalue.StorageManager
import app.kvstore.KeyValueConfig
import app.kvstore.KeyValueManager
import app.kvstore.KeyValueStore
import logging.Logger2
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.impl_cloud_quatemex.entities.LayoutManagerType
import com.landalia.impl_cloud_quatemex.entities.LocalHotKey
import com.landalia.lib_json_kit.GsonUtils
import kotlin.LazyThreadSafetyMode

class QuateMexSpUtils {

    private var sp: KeyValueStore? = null

    init {
        val config = KeyValueConfig(
            AppBuildInfo.application,
            StorageManager.getKeyValuePath(),
            "raltara",
            null,
            2,
        )
        // The config is registered before the lookup so that the lookup by the same file name
        // "raltara" can find it.
        KeyValueManager.getInstance().addConfig(config)
        sp = KeyValueManager.getInstance().findServiceByFileName("raltara")
    }

    fun getCloseCloudTip(deviceId: String): String =
        sp?.getString("smart_defence_close_cloud_tip" + deviceId, "") ?: ""

    fun setCloseCloudTip(deviceId: String, time: String) {
        sp?.put("smart_defence_close_cloud_tip" + deviceId, time)
    }

    fun setKeyboardVideoCloudOutDay(deviceId: String, time: String) {
        sp?.put("key_keyboard_video_cloud_out_day" + deviceId, time)
    }

    fun getLastCloudDefenceDeviceId(): String =
        sp?.getString("last_cloud_defence_deviceid", "") ?: ""

    fun setLastCloudDefenceDeviceId(deviceId: String) {
        sp?.put("last_cloud_defence_deviceid", deviceId)
    }

    /**
     * The key is the prefix, the user id, a hyphen, then the device id; for user u1 and device d9
     * it is key_last_layout_manager_u1-d9. A missing entry and a missing store both give
     * LayoutManagerType.UNKNOWN.type.
     */
    fun getLastLayoutManager(deviceId: String): Int =
        sp?.getInt(
            "key_last_layout_manager_" + userId + "-" + deviceId,
            LayoutManagerType.UNKNOWN.type
        ) ?: LayoutManagerType.UNKNOWN.type

    fun setLastLayoutManager(deviceId: String, type: LayoutManagerType) {
        sp?.put("key_last_layout_manager_" + userId + "-" + deviceId, type.type)
    }

    /**
     * Read from AccountSPApi on every access, so keys follow the current account. Without that
     * service the user id part is empty.
     */
    private val userId: String
        get() = ServiceLocator.getInstance().getService(AccountSPApi::class.java)
            ?.userId ?: ""

    /**
     * The key joins the prefix, user id and device id with no separator. A null parse result gives
     * a new empty list, and each call returns a fresh list that the caller may change.
     */
    fun getLocalSearchHotKeys(deviceId: String): MutableList<String> {
        val json = sp?.getString("key_local_search_hot_key" + userId + deviceId, "") ?: ""
        return json.let {
            val localHotKey = GsonUtils.fromJson(json, LocalHotKey::class.java)
            localHotKey?.hotKeyList ?: ArrayList()
        }
    }

    /**
     * The newest key goes first: stored [a, b] plus c becomes [c, a, b]. Adding a again leaves
     * both the list and the store untouched, and the list has no size limit.
     */
    fun addLocalSearchHotKey(deviceId: String, hotKey: String) {
        val localKeys = getLocalSearchHotKeys(deviceId)

        if (!localKeys.contains(hotKey)) {
            localKeys.add(0, hotKey)
            Logger2.info(TAG, "addLocalSearchHotKey, hotKey: $hotKey, localSearchHotKey: ${localKeys}")
            sp?.put(
                "key_local_search_hot_key" + userId + deviceId,
                GsonUtils.toJson(LocalHotKey(localKeys))
            )
        }
    }

    /**
     * The userId here is the parameter, not the account-derived property.
     */
    fun isIisSearchGuideShown(userId: String): Boolean =
        sp?.getBoolean("key_show_iis_search_guide_" + userId, false) ?: false

    fun setIisSearchGuideShown(userId: String, isShown: Boolean) {
        sp?.put("key_show_iis_search_guide_" + userId, isShown)
    }

    fun isGuardEventScrollGuide(): Boolean =
        sp?.getBoolean("key_guard_event_scroll_guide", false) ?: false

    fun setGuardEventScrollGuide(gotIt: Boolean) {
        sp?.put("key_guard_event_scroll_guide", gotIt)
    }

    fun getIisGuideWebUrl(): String = sp?.getString("key_iis_guide_web_url", "") ?: ""

    fun setIisGuideWebUrl(url: String) {
        sp?.put("key_iis_guide_web_url", url)
    }

    fun isPlayerLastMuted(): Boolean =
        sp?.getBoolean("key_player_last_mute_status", false) ?: false

    fun setPlayerLastMuted(isMuted: Boolean) {
        sp?.put("key_player_last_mute_status", isMuted)
    }

    companion object {

        private const val TAG = "QuateMexSPUtils"

        /**
         * SYNCHRONIZED mode makes concurrent first calls to getInstance build only one instance.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { QuateMexSpUtils() }

        fun getInstance(): QuateMexSpUtils =
            instanceLazy.value
    }
}
