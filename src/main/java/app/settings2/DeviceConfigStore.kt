/*
 * Process-wide key-value store for device-setup data such as the sound default, the APN name,
 * Wi-Fi passwords and successful networks, per-device charge type, a photo-permission flag, local
 * device names and a daily failed-upload counter. The lazily built singleton registers a config
 * for its file and then looks the store up. Every getter falls back to its default, and every
 * setter does nothing, when that lookup yields null. Keys join fixed prefixes with ids, so each
 * SSID, device, user or date has its own entry.
 */
package app.settings2

import app.app.AppBuildInfo
import app.keyvalue.StorageManager
import app.kvstore.KeyValueConfig
import app.kvstore.KeyValueManager
import app.kvstore.KeyValueStore
import app.componentlocator.ServiceLocator
import app.datetime2.DateUtils
import com.landalia.choosewifi_dialog.LocalWifi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_impl_confignet.entity.DevReadyType
import com.landalia.lib_json_kit.GsonKit
import kotlin.LazyThreadSafetyMode

/**
 * DeviceConfigStore
 * 设备配置业务的配置类，用于存储设备配置相关的业务数据
 * 使用 KeyValueManager 存储和获取数据
 */
class DeviceConfigStore {

    /**
     * Stays null if findServiceByFileName finds nothing; then all reads return defaults and all
     * writes are lost.
     */
    private var store: KeyValueStore?

    init {
        val application = AppBuildInfo.application
        val config = KeyValueConfig(application, StorageManager.getKeyValuePath(), "raltara", null, 2)
        // The config must be added before the lookup below, which finds the service by the same
        // file name.
        KeyValueManager.getInstance().addConfig(config)
        val keyValueService = KeyValueManager.getInstance().findServiceByFileName("raltara")
        this.store = keyValueService
    }

    companion object {

        /**
         * Because the lazy is SYNCHRONIZED, the first getInstance call on any thread runs the
         * constructor once, and other threads wait and then share the result.
         */
        private val instance: Lazy<DeviceConfigStore> =
            lazy<DeviceConfigStore>(mode = LazyThreadSafetyMode.SYNCHRONIZED) { DeviceConfigStore() }

        fun getInstance(): DeviceConfigStore = instance.value
    }

    var playSound: Boolean
        get() = store?.getBoolean("default_play_sound", false) ?: false
        set(value) {
            store?.putBoolean("default_play_sound", value)
        }

    fun getApnConfigName(): String =
        store?.getString("key_apn_config_name", "") ?: ""

    fun setApnConfigName(name: String) {
        store?.putString("key_apn_config_name", name)
    }

    /**
     * The key joins the prefix and the SSID with no separator, e.g. SSID Home gives WIFI_PWDHome.
     */
    fun getWifiPassword(ssid: String): String =
        store?.getString("WIFI_PWD$ssid", "") ?: ""

    fun setWifiPassword(ssid: String, ssidPwd: String) {
        store?.putString("WIFI_PWD$ssid", ssidPwd)
    }

    fun getWifiPwdSuccessList(): MutableList<LocalWifi> {
        val stringList = store?.getString("WIFI_PWD_SUCCESS", "") ?: ""
        // An empty stored string skips Gson and gives a new list; a null parse result also becomes
        // an empty ArrayList.
        return if (stringList.isNotEmpty()) {
            val wifiList =
                GsonKit.fromJson(stringList, WifiListType().type) as MutableList<LocalWifi>? ?: arrayListOf()
            wifiList
        } else {
            arrayListOf()
        }
    }

    fun setWifiPwdSuccessList(data: List<LocalWifi>) {
        // Overwrites the whole list with its JSON, so adding one network means reading, changing
        // and writing back the full list.
        store?.putString("WIFI_PWD_SUCCESS", GsonKit.toJson(data))
    }

    var isAutoConnectWifiAndroid10: Boolean
        get() = store?.getBoolean("key_auto_connect_dev_wifi_more_than_android_10", true) ?: true
        set(value) {
            store?.putBoolean("key_auto_connect_dev_wifi_more_than_android_10", value)
        }

    fun getDevChargeType(devId: Int): Int {
        val key = "key_dev_charge_type_$devId"
        // A device with no stored value reads as DevReadyType.PLUGGED's type, and so does every
        // device when store is null.
        return store?.getInt(key, DevReadyType.PLUGGED.type) ?: DevReadyType.PLUGGED.type
    }

    fun setDevChargeType(devId: Int, devChargeType: Int) {
        val key = "key_dev_charge_type_$devId"
        store?.putInt(key, devChargeType)
    }

    var hasPhotoPermission: Boolean
        get() = store?.getBoolean("key_has_permission_photo", false) ?: false
        set(value) {
            store?.putBoolean("key_has_permission_photo", value)
        }

    fun getLocalDeviceName(userId: String): String {
        return store?.getString("local_add_device_name$userId", "") ?: ""
    }

    fun setLocalDeviceName(userId: String, listJson: String) {
        store?.putString("local_add_device_name$userId", listJson)
    }

    /**
     * 获取每日上报失败日志计数
     */
    fun getFailedUploadLogCount(): Int {
        val accountSPApi = ServiceLocator.getInstance().getService(AccountSPApi::class.java)
        val userId = accountSPApi?.userId.orEmpty()
        // Today's date as yyyy-MM-dd is part of the key, so each new date reads a fresh entry that
        // starts from 0.
        val today = DateUtils.formatLocalized(System.currentTimeMillis(), "yyyy-MM-dd")
        // Example: userId 42 gives key_config_failed_upload_log_42_ followed by the date; without
        // the account service the user part is empty.
        val key = "key_config_failed_upload_log_${userId}_${today}"
        return store?.getInt(key, 0) ?: 0
    }

    /**
     * 设置每日上报失败日志计数
     */
    fun setFailedUploadLogCount(count: Int) {
        // Rebuilds the same key as getFailedUploadLogCount, so both must stay in step or the count
        // is written to a different entry.
        val accountSPApi = ServiceLocator.getInstance().getService(AccountSPApi::class.java)
        val userId = accountSPApi?.userId.orEmpty()
        val today = DateUtils.formatLocalized(System.currentTimeMillis(), "yyyy-MM-dd")
        val key = "key_config_failed_upload_log_${userId}_${today}"
        store?.putInt(key, count)
    }
}
