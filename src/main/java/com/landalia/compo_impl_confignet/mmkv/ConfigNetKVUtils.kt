/*
 * Keeps config-network settings in one key-value store named "raltara", held by a lazily created
 * singleton. Construction registers that store's config with KeyValueManager and then fetches the
 * service into keyValue, which every getter and setter uses. Getters return their default when
 * keyValue is null; setters then do nothing. Wi-Fi passwords and added-device lists use per-ssid
 * and per-user keys built by plain concatenation.
 */
package com.landalia.compo_impl_confignet.mmkv

import app.context.AppContextHolder
import app.keyvalue.StorageManager
import app.kvstore.KeyValueConfig
import app.kvstore.KeyValueManager
import app.kvstore.KeyValueStore
import kotlin.LazyThreadSafetyMode

class ConfigNetKVUtils {
  private var keyValue: KeyValueStore? = null

  companion object {
    /**
     * SYNCHRONIZED lets concurrent first callers share one instance, so the config is added only
     * once.
     */
    val instance: ConfigNetKVUtils by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
      ConfigNetKVUtils()
    }
  }

  init {
    // The "raltara" config must be registered before getService asks for it by that name.
    KeyValueManager.getInstance().addConfig(
      KeyValueConfig(
        AppContextHolder.getAppContext(),
        StorageManager.getKeyValuePath(),
        "raltara",
        null,
        2
      )
    )
    keyValue = KeyValueManager.getInstance().getService("raltara")
  }

  fun isAutoConnectDevWifiMoreThanAndroid10(): Boolean {
    return keyValue?.getBoolean(
      "key_auto_connect_dev_wifi_more_than_android_10",
      true
    ) ?: true
  }

  fun getWifiPassword(ssid: String): String {
    // The ssid is appended with no separator, e.g. ssid "Home" gives key "WIFI_PWDHome", the same
    // key setWifiPassword writes.
    return keyValue?.getString("WIFI_PWD" + ssid, "") ?: ""
  }

  /**
   * 获取是否有相册的权限 默认false
   */
  fun isPhotoPermissionGranted(): Boolean {
    return keyValue?.getBoolean(
      "key_has_permission_photo",
      false
    ) ?: false
  }

  fun isDefaultPlaySound(): Boolean {
    return keyValue?.getBoolean(
      "default_play_sound",
      false
    ) ?: false
  }

  /**
   * 获取本地 已添加 列表
   */
  fun getLocalAddDeviceName(userId: String): String {
    // The key is the prefix plus userId; the value is the list JSON string that
    // setLocalAddDeviceName stored, returned unparsed.
    return keyValue?.getString("local_add_device_name" + userId, "") ?: ""
  }

  fun setAutoConnectDevWifiMoreThanAndroid10(autoConnect: Boolean) {
    keyValue?.putBoolean(
      "key_auto_connect_dev_wifi_more_than_android_10",
      autoConnect
    )
  }

  /**
   * 是否有相册的权限
   */
  fun setPhotoPermissionGranted(hasPermissionPhoto: Boolean) {
    keyValue?.putBoolean(
      "key_has_permission_photo",
      hasPermissionPhoto
    )
  }

  /**
   * 保存本地 已添加列表
   */
  fun setLocalAddDeviceName(userId: String, listJson: String) {
    keyValue?.putString("local_add_device_name" + userId, listJson)
  }

  fun setWifiPassword(ssid: String, ssidPwd: String) {
    keyValue?.putString("WIFI_PWD" + ssid, ssidPwd)
  }

  /**
   * 设置是否默认播放声音
   */
  fun setDefaultPlaySound(isDefault: Boolean) {
    keyValue?.putBoolean("default_play_sound", isDefault)
  }
}
