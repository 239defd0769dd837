/*
 * Supplies the Android side of statistics reporting. report hands a serialized payload to
 * IoTVideoInitializer.p2pAlgorithm and treats only a zero result as success. log maps each
 * LogLevel onto Logger2, and getDataStorage always yields null. The companion builds
 * AppContextData from package info, the default locale, Build fields, ConnectivityManager and the
 * ICU time zone, but getAppContext does so only after context has been assigned.
 */
package com.landalia.gwstatistics

import android.content.Context
import android.content.pm.PackageManager
import android.icu.util.TimeZone
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.landalia.gwstatistics.constant.LogLevel
import com.landalia.gwstatistics.constant.NetType
import com.landalia.iotvideo.init.IoTVideoInitializer
import logging.Logger2
import reporting.DataStorage
import java.util.Locale

class AndroidStatisticsReporter : StatisticsPlatform {

    /**
     * Stays null until a caller assigns it, and while it is null getAppContext returns null.
     */
    var context: Context? = null
    companion object ContextInfo {

        fun buildContextData(context: Context) = AppContextData(
            appVersion = getVersionName(context), appLang = getLangCode(),
            phoneBrand = getBrand(), phoneModel = getModel(), phoneNetType = getNetType(context), sysVer = getSysVer(), timeZone = getTimeZone()
        )
        /**
         * Falls back to an empty string when the package lookup throws NameNotFoundException or
         * versionName is null.
         */
        fun getVersionName(context: Context): String {
            return try {
                val packageManager = context.packageManager
                val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
                packageInfo.versionName ?: ""
            } catch (e: PackageManager.NameNotFoundException) {
                ""
            }
        }

        private fun getLangCode(): String = Locale.getDefault().language

        private fun getBrand(): String = Build.MANUFACTURER

        private fun getModel(): String = Build.MODEL

        private fun getSysVer(): String = Build.VERSION.SDK_INT.toString()

        /**
         * Returns the current offset from UTC in seconds, daylight saving included; for UTC+8 the
         * 28,800,000 ms offset becomes 28800.
         */
        private fun getTimeZone(): Int {
            val timeZone = TimeZone.getDefault()
            return timeZone.getOffset(System.currentTimeMillis()) / 1000
        }

        fun getNetType(context: Context): NetType {
            return try {
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                        ?: return NetType.UNKNOWN

                val network = connectivityManager.activeNetwork
                val capabilities = connectivityManager.getNetworkCapabilities(network)

                // Wi-Fi is tested first, so a network carrying both transports reports WIFI; a
                // null capability set, as when no network is active, falls through to UNKNOWN.
                when {
                    capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true -> NetType.WIFI
                    capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true -> NetType.MOBILE
                    else -> NetType.UNKNOWN
                }
            } catch (e: Exception) {
                // Any exception while querying connectivity, not only a missing service, yields
                // UNKNOWN instead of propagating.
                NetType.UNKNOWN
            }
        }
    }

    override fun report(statisticsData: String, callback: (Boolean) -> Unit) {
        IoTVideoInitializer.p2pAlgorithm.sendStatisticsData(statisticsData).let {
            // The callback runs on the calling thread as soon as sendStatisticsData returns, and
            // only a result of 0 counts as success.
            callback(it == 0)
        }
    }

    override fun log(level: LogLevel, tag: String, msg: String) {
        when (level) {
            LogLevel.VERBOSE -> Logger2.verbose(tag, msg)
            LogLevel.DEBUG -> Logger2.debug(tag, msg)
            LogLevel.INFO -> Logger2.info(tag, msg)
            LogLevel.WARN -> Logger2.warn(tag, msg)
            // ASSERT shares the error channel, and the else branch leaves any other level
            // unlogged.
            LogLevel.ERROR,LogLevel.ASSERT -> Logger2.error(tag, msg)
            else -> {}
        }
    }

    override fun getDataStorage(): DataStorage? = null

    override fun currentTimeMillis(): Long = System.currentTimeMillis()

    /**
     * Rebuilds the data on every call, so the network type reflects the moment of the call.
     */
    override fun getAppContext(): AppContextData? =
        context?.let { ContextInfo.buildContextData(it) }


}
