/*
 * Tracks the device's language and country and notifies registered listeners when a configuration
 * change alters them. init reads the starting values and registers a configuration callback on the
 * application context. Until init runs, getCurrentLanguage returns an empty string. Listeners are
 * kept in a list and called synchronously inside that callback.
 */
package app.language

import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import app.locale2.DeviceUtils2
import logging.Logger2

object LanguageManager {
    private var language: String = ""
    private var country: String = ""

    // 存储所有监听者
    private val listeners = mutableListOf<LanguageChangeListener>()

    // 添加监听者
    fun addListener(listener: LanguageChangeListener) {
        // There is no duplicate check, so a listener added twice is notified twice per change.
        listeners.add(listener)
    }
    // 通知监听者语言已切换
    private fun notifyListeners() {
        listeners.forEach { it.onLanguageChanged() }
    }

    fun getCurrentLanguage(): String {
        return language
    }

    /**
     * Each call registers another callback, so calling init more than once doubles the
     * notifications.
     */
    fun init(context: Context) {
        language = DeviceUtils2.getLanguage(context)
        country = DeviceUtils2.getCountry(context)
        context.applicationContext.registerComponentCallbacks(object : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) {
                val newLanguage = newConfig.locale.language
                val newCountry = newConfig.locale.country
                Logger2.info("LanguageChangeMgr", "Language changed to newLanguage: $newLanguage, newCountry: $newCountry, currentLanguage: $language, currentCountry: $country")
                // 语言变化时通知；中文下国家变化时也通知
                if (newLanguage != language) {
                    // Both language and country are stored here.
                    language = newLanguage
                    country = newCountry
                    notifyListeners()
                    return
                }
                // Only Chinese locales react to a country-only change: zh-CN to zh-TW updates the
                // country and notifies, while en-US to en-GB leaves the stored country as US and
                // notifies nobody.
                if (newLanguage == language && newLanguage.startsWith("zh", ignoreCase = true)) {
                    if (newCountry != country) {
                        country = newCountry
                        notifyListeners()
                        return
                    }
                }
            }

            override fun onLowMemory() {
            }

        })
    }
}
