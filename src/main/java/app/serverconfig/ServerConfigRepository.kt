/*
 * Reads, saves and applies debug server choices: three hosts (index, P2P and value-added) and
 * test-server flags for the ad SDK, help center, messages and VPaas. The save and getLastInput
 * methods keep the last typed hosts as text in the "raltara_debug" preferences. The set methods
 * check a host and hand it to HttpApi2 or SdkConfig. switchToReleaseServer resets most of this
 * state, and every method logs its call or result.
 */
package app.serverconfig

import app.app.AppBuildInfo
import app.device.NetUtils2
import app.prefs.AppSettings
import app.util2.AppUtils
import app.util2.HttpPrefs
import logger.AppLogger as Logger
import net.ellazo.HttpApi2
import net.ellazo.SdkConfig
import prefs.PrefsHelper

object ServerConfigRepository {
    private const val TAG = "ServerConfigRepository"

    fun getLastInputIndexHost(): String {
        // A missing value reads as empty text. The "release" marker written by
        // switchToReleaseServer also becomes empty text.
        var indexHost = PrefsHelper.getString("raltara_debug", "indexHost") ?: ""
        if ("release" == indexHost) { // 如果上一次是切换为正式服务
            indexHost = ""
        }
        Logger.log(TAG, "getLastInputIndexHost() = $indexHost")
        return indexHost
    }

    fun getLastInputP2PHost(): String {
        // No release check is needed here because switchToReleaseServer stores empty text for this
        // key.
        val p2pHost: String = PrefsHelper.getString("raltara_debug", "p2pHost") ?: ""
        Logger.log(TAG, "getLastInputP2PHost() = $p2pHost")
        return p2pHost
    }

    fun getLastInputValueAddedHost(): String {
        var valueAddedHost = PrefsHelper.getString("raltara_debug", "addedServerHost") ?: ""
        if ("release" == valueAddedHost) {
            valueAddedHost = ""
        }
        Logger.log(TAG, "getLastInputValueAddedHost() = $valueAddedHost")
        return valueAddedHost
    }

    fun isAdSdkUseTestServer(): Boolean {
        // Returns the stored AppSettings flag as is. setAdSdkUseTestServer writes it, and
        // switchToReleaseServer sets it to false.
        return AppSettings.instance.isAdSdkEnabled()
            .also { Logger.log(TAG, "isAdSdkUseTestServer() = $it") }
    }

    fun isHelperCenterUseTestServer(): Boolean {
        return AppSettings.instance.isHelpCenterEnabled()
            .also { Logger.log(TAG, "isHelperCenterUseTestServer() = $it") }
    }

    /**
     * Kept in HttpPrefs under MESSAGE_NOTICE rather than AppSettings, and read through the
     * application context.
     */
    fun isMsgUseTestServer(): Boolean {
        return HttpPrefs.getInstance()
            .getBoolean(AppBuildInfo.application, "MESSAGE_NOTICE")
            .also { Logger.log(TAG, "isMsgUseTestServer() = $it") }
    }

    fun isVPaasTestServer(): Boolean {
        return AppSettings.instance.isPaasTrestServerEnabled()
            .also { Logger.log(TAG, "isVPaasTestServer() = $it") }
    }

    /**
     * Only persists the text. Nothing is checked or applied here, unlike setIndexHost.
     */
    fun saveLastInputIndexHost(indexHost: String) {
        Logger.log(TAG, "saveLastInputIndexHost(..), indexHost = $indexHost")
        PrefsHelper.putString("raltara_debug", "indexHost", indexHost)
    }

    fun saveLastInputP2PHost(p2pHost: String) {
        Logger.log(TAG, "saveLastInputP2PHost(..), p2pHost = $p2pHost")
        PrefsHelper.putString("raltara_debug", "p2pHost", p2pHost)
    }

    fun saveLastInputValueAddedHost(valueAddedHost: String) {
        Logger.log(TAG, "saveLastInputIndexHost(..), valueAddedHost = $valueAddedHost")
        PrefsHelper.putString("raltara_debug", "addedServerHost", valueAddedHost)
    }

    fun setAdSdkUseTestServer(testServer: Boolean) {
        Logger.log(TAG, "setAdSdkUseTestServer(..), testServer = $testServer")
        AppSettings.instance.setAdSdkEnabled(testServer)
    }

    fun setHelperCenterSdkUseTestServer(testServer: Boolean) {
        Logger.log(TAG, "setHelperCenterSdkUseTestServer(..), testServer = $testServer")
        AppSettings.instance.setHelpCenterEnabled(testServer)
    }

    /** 返回：true 校验成功，false 校验失败*/
    fun setIndexHost(indexHost: String): Boolean {
        Logger.log(TAG, "setIndexHost(..), indexHost = $indexHost")
        // The host reaches HttpApi2 only when AppUtils.isValidTokens accepts it. Otherwise nothing
        // is applied and the result is false.
        return if (AppUtils.isValidTokens(indexHost)) {
            HttpApi2.getInstance().openDebugMode2(indexHost)
            true
        } else {
            if (indexHost.startsWith("#*")) {
                indexHost.endsWith("*#")
            }
            false
        }
    }

    fun setMsgUseTestServer(testServer: Boolean) {
        Logger.log(TAG, "setMsgUseTestServer(..), testServer = $testServer")
        HttpPrefs.getInstance()
            .putBoolean(AppBuildInfo.application, "MESSAGE_NOTICE", testServer)
    }

    /** 返回：true 校验成功，false 校验失败*/
    fun setP2PHost(p2pHost: String): Boolean {
        Logger.log(TAG, "setP2PHost(..), p2pHost = $p2pHost")
        // Accepts any text that contains both a pipe and a dot. For example, "a.b|c.d" is saved as
        // the host list and returns true, while "a.b" returns false without saving.
        return if (p2pHost.contains("|") && p2pHost.contains(".")) {
            SdkConfig.getInstance().saveHostList(p2pHost)
            true
        } else {
            false
        }
    }

    fun setVPaasTestServer(testServer: Boolean) {
        Logger.log(TAG, "setVPaasTestServer(..), testServer = $testServer")
        AppSettings.instance.setPaasTrestServerEnabled(testServer)
    }

    /** 返回：true 校验成功，false 校验失败*/
    fun setValueAddedHost(valueAddedHost: String): Boolean {
        Logger.log(TAG, "setValueAddedHost(..), valueAddedHost = $valueAddedHost")
        // Same rule as setIndexHost, but the host goes to the value-added debug mode of HttpApi2.
        return if (AppUtils.isValidTokens(valueAddedHost)) {
            HttpApi2.getInstance().openAddedServerDebugMode2(valueAddedHost)
            true
        } else {
            false
        }
    }

    /**
     * Clears the P2P host list, the saved hosts, the ad SDK, help center and message flags and the
     * HttpApi2 debug mode, then calls NetUtils2.cleanDocumentsData. The VPaas flag is not touched
     * here.
     */
    fun switchToReleaseServer() {
        Logger.log(TAG, "switchToReleaseServer()")

        // 切换通讯服务为正式服务
        SdkConfig.getInstance().saveHostList("")
        // 切换域名服务为正式服务
        PrefsHelper.putString(
            "raltara_debug",
            "lastIndexHost",
            HttpPrefs.getInstance().getHttpMode(AppBuildInfo.application, "http_debug_host"))
        PrefsHelper.putString("raltara_debug", "p2pHost", "")
        PrefsHelper.putString("raltara_debug", "indexHost", "release")
        PrefsHelper.putString("raltara_debug", "addedServerHost", "release")
        AppSettings.instance.setAdSdkEnabled(false)
        AppSettings.instance.setHelpCenterEnabled(false)
        HttpPrefs.getInstance()
            .putBoolean(AppBuildInfo.application, "MESSAGE_NOTICE", false)
        // Runs after the http_debug_host value has been copied to lastIndexHost above.
        HttpApi2.getInstance().closeDebugMode2()
        NetUtils2.cleanDocumentsData(AppBuildInfo.application)
    }
}
