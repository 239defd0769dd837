/*
 * Initialises the analytics SDK with the application, a debug flag taken from the HTTP mode, the
 * install channel and the version name. It then registers the phone region as a common property
 * via getCommonParams.
 */
package app.playback

import app.app.AppBuildInfo
import app.locale2.DeviceUtils2
import app.locale2.LocaleUtils
import com.landalia.base_statistics.sa.kits.SA
import com.cydara.entity.HttpMode
import httpconfig.HttpConfig

object StatisticsInitializer {

    fun getCommonParams(): Map<String, Any> {
        return mapOf(
            "phone_region" to LocaleUtils.getCountryCode()
        )
    }

    fun initStatistics() {
        SA.initDefault(
            AppBuildInfo.application,
            HttpConfig.mode == HttpMode.DEBUG,
            DeviceUtils2.getChannel(AppBuildInfo.application),
            AppBuildInfo.versionName
        )
        SA.registerSuperProperties2(getCommonParams())
    }
}
