package appsettings

import app.app.AppBuildInfo
import app.keyvalue.StorageManager
import app.kvstore.KeyValueConfig
import app.kvstore.KeyValueManager
import app.kvstore.KeyValueStore

/**
 * App settings kept in the "raltara" key-value file.
 */
class AppSettings {

  companion object Companion {
    /**
     * The first getInstance call builds the single instance under a lock; later calls reuse it.
     */
    private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      createInstance()
    }

    fun getInstance(): AppSettings {
      return lazyInstance.value
    }

    private fun createInstance(): AppSettings {
      return AppSettings()
    }
  }

  private var prefs: KeyValueStore? = null

  init {
    val kvConfig = KeyValueConfig(AppBuildInfo.application,
      StorageManager.getKeyValuePath(),
      "raltara",
      null,
      2)

    // The config is registered before the lookup by the same "raltara" file name; if the lookup
    // yields null, every getter returns its default and every setter does nothing.
    KeyValueManager.getInstance().addConfig(kvConfig)
    prefs = KeyValueManager.getInstance().findServiceByFileName("raltara")
  }

  fun setChargeUrl(url: String) {
    prefs?.putString("key_charge_4g_url", url)
  }

  fun getChargeUrl(): String {
    return prefs?.getString("key_charge_4g_url", "") ?: ""
  }

  fun getLastDeviceListAdsTime(): Long {
    return prefs?.getLong("last_show_device_list_ads_time", 0) ?: 0L
  }

  fun setLastDeviceListAdsTime(time: Long) {
    prefs?.putLong("last_show_device_list_ads_time", time)
  }

  fun setSmartDefenceTabTime(time: Long) {
    prefs?.putLong("key_enter_smartdefence_tab", time)
  }

  fun getSmartDefenceTabTime(): Long {
    return prefs?.getLong("key_enter_smartdefence_tab", 0) ?: 0L
  }
}
