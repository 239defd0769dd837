/*
 * Collects account, device, app, locale and plugin values for a web page and hands them over in
 * two shapes: a JavaScript string of sessionStorage.setItem calls, and a JSON message built from
 * AppCallJsData. buildSessionScript calls buildSessionMap and turns each non-null entry into an
 * escaped setItem call, while buildAppCallJson fills the data object directly. Both read services
 * from ServiceLocator on every call, treat a missing service as absent values, and share
 * buildPermissions for the push permission entry.
 */
package com.landalia.impl_webview.utils

import app.ad2.AdManager
import android.os.Build
import android.text.TextUtils
import app.app.AppBuildInfo
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_webview.entity.VideoParam
import com.landalia.compo_api_account.api.private_policy.PrivatePolicyApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_api_push.api.IPushApi
import com.landalia.impl_webview.entity.AppCallJsData
import com.landalia.lib_json_kit.GsonUtils
import com.landalia.widget_webview.entity.PermissionEntity
import com.landalia.widget_webview.entity.PermissionStatus
import com.landalia.widget_webview.entity.PermissionType
import com.prinodex.component_modules.api_plugin.IPluginApi
import app.componentlocator.ServiceLocator
import net.ellazo.DeviceIdProvider
import logging.Logger2
import org.json.JSONObject
import app.account7.PluginApiCheck
import java.util.Locale

class WebSessionUtils {

    companion object {
        fun buildSessionScript(
            promotionId: String?,
            promotionName: String?,
            deviceListJson: String?,
            currentDeviceJson: String?,
            detectStatus: String?,
            fromPage: String?,
            entrySource: String?,
            param: VideoParam?,
            screenHorizontal: Boolean?
        ): String {
            // A null deviceListJson falls back to AppJsCallbackUtils.getDeviceListJson(); the
            // other arguments pass through as given.
            val map = buildSessionMap(
                promotionId = promotionId,
                promotionName = promotionName,
                deviceListJson = deviceListJson ?: AppJsCallbackUtils.getDeviceListJson(),
                currentDeviceJson = currentDeviceJson,
                detectStatus = detectStatus,
                fromPage = fromPage,
                entrySource = entrySource,
                videoParam = param,
                screenHorizontal = screenHorizontal
            )
            val builder = StringBuilder()
            Logger2.info("WebSessionUtils", "setSession: map = $map")
            // HashMap order is not fixed, so the setItem calls may come out in any order; null
            // values, such as an appName of null stored when isRrs is false, produce no call.
            for (key in map.keys) {
                val value = map[key]
                if (value != null) {
                    appendSessionItem(builder, key, value)
                }
            }
            return builder.toString()
        }

        /**
         * Later writes win: the block at the end replaces appName, appVersion and userId when
         * isRrs is false, and putIfNotEmpty leaves out keys whose value is null or empty.
         */
        fun buildSessionMap(
            promotionId: String?,
            promotionName: String?,
            deviceListJson: String?,
            currentDeviceJson: String?,
            detectStatus: String?,
            fromPage: String?,
            entrySource: String?,
            videoParam: VideoParam?,
            screenHorizontal: Boolean?
        ): HashMap<String, Any?> {

            val hasAgreedPrivatePolicyState = ServiceLocator.getInstance().getService(PrivatePolicyApi::class.java)?.hasAgreedPrivatePolicy()
            val api = ServiceLocator.getInstance().getService(AccountSPApi::class.java)
            val activeAccountInfo = api?.activeAccountInfo
            val pluginApi = ServiceLocator.getInstance().getService(IPluginApi::class.java)
            val isRrs = PluginApiCheck.isPrinodexApp(pluginApi)

            var isFrontDebug = pluginApi?.getFrontDebug() ?: false
            // frontDebugMode ends up following IDebugApi.getIotWebConfig(), and is false when that
            // service is not registered.
            isFrontDebug = ServiceLocator.getInstance()
                .getService(IDebugApi::class.java)?.getIotWebConfig() ?: false

            val map: HashMap<String, Any?> = HashMap()
            putIfNotEmpty(map, "promotion_id", promotionId)
            putIfNotEmpty(map, "promotion_name", promotionName)
            putIfNotEmpty(map, "deviceList", deviceListJson)
            putIfNotEmpty(map, "currentDevice", currentDeviceJson)
            putIfNotEmpty(map, "detectStatus", detectStatus)
            // Falls back to "0" when there is no active account or its phone is null; an empty
            // phone leaves currentTel out.
            putIfNotEmpty(
                map,
                "currentTel",
                activeAccountInfo?.phone ?: "0"
            )
            val operation = ServiceLocator.getInstance().getService(AccountSPApi::class.java)
            putIfNotEmpty(map, "token", operation?.token)
            putIfNotEmpty(map, "fromPage", fromPage)
            putIfNotEmpty(map, "entry_source", entrySource)

            putIfNotEmpty(map, "appVersion", AppBuildInfo.versionName)
            putIfNotEmpty(map, "packageName", AppBuildInfo.application.packageName)
            putIfNotEmpty(map, "language", Locale.getDefault().language)
            putIfNotEmpty(map, "currentLocale", AppBuildInfo.application.resources.configuration.locale.country)
            putIfNotEmpty(map, "androidVersion", Build.VERSION.RELEASE)
            putIfNotEmpty(map, "isShowFeedbackRecord", "1")
            // Picked by build environment only: "googleplay" when AppBuildInfo.isTestEnv is true,
            // otherwise "china".
            putIfNotEmpty(map, "channel", if (AppBuildInfo.isTestEnv) "googleplay" else "china")
            map["appOs"] = 3

            putIfNotEmpty(map, "accessId", activeAccountInfo?.iotVideoAccessId)
            // A missing service gives "", which putIfNotEmpty drops, so userId is left out rather
            // than stored empty.
            putIfNotEmpty(
                map,
                "userId",
                ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.userId ?: ""
            )
            putIfNotEmpty(map, "accessToken", activeAccountInfo?.iotVideoAccessToken)

            // These three flags are always 1; nothing on the device is checked.
            map["isWXAppInstalled"] = 1
            map["isAliPayAppInstalled"] = 1
            map["isWeiboAppInstalled"] = 1

            // 1 unless the privacy policy is known to be agreed and an ad is ready; a missing
            // PrivatePolicyApi gives null, which counts as not agreed. Example: agreed and ready
            // gives 0, agreed but not ready gives 1.
            val loadReward = if (hasAgreedPrivatePolicyState != true || !AdManager.isAdReady()) 1 else 0
            map["loadReward"] = loadReward // 是否加载激励广告：0 | 1
            // 权限
            map["permissions"] =
                GsonUtils.toJson(
                    buildPermissions()
                )
            map["uniqueId"] = DeviceIdProvider.getInstance().deviceId
            map["appId"] = (ServiceLocator.getInstance().getService(IPluginApi::class.java)?.getAppId() ?: "")
            map["appToken"] = (ServiceLocator.getInstance().getService(IPluginApi::class.java)?.getAppToken() ?: "")
            map["regRegion"] = (ServiceLocator.getInstance().getService(IPluginApi::class.java)?.getRegRegion() ?: "")
            map["area"] = (ServiceLocator.getInstance().getService(IPluginApi::class.java)?.getRegion() ?: "")
            map["appName"] = ("prinodex")
            map["videoObj"] = GsonUtils.toJson(videoParam)
            map["colors"] = (pluginApi?.getUIThemeConfig()?.toBrandJson() ?: "")
            map["videoObj"] = GsonUtils.toJson(videoParam)
            // 屏幕朝向：1：纵向，2：横屏
            if(screenHorizontal != null) {
                // true gives 2 and false gives 1; a null screenHorizontal leaves screenDirection
                // out of the map.
                map["screenDirection"] = if (screenHorizontal) {
                    2
                } else {
                    1
                }
            }
            map["frontDebugMode"] = if (isFrontDebug) 1 else 0

            map["chinaPurchaseSupport"] = 1//是否开放国内的应用内支付

            // 非本应用时改用插件提供的名称、版本和用户 ID
            if (!isRrs) {
                Logger2.info("WebSessionUtils", "APP_NAME: " + pluginApi?.getWebAppName())
                map["appName"] =  pluginApi?.getWebAppName()
                putIfNotEmpty(map, "appVersion", pluginApi?.getAppVersion())
                putIfNotEmpty(
                    map,
                    "userId",
                    ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.serverUserId?.toString()
                )
            }
            return map
        }

        /**
         * Returns one PUSH entry: ALLOW when notifications are enabled, DENY when they are not or
         * when IPushApi is not registered.
         */
        fun buildPermissions(): Array<PermissionEntity> {
            val pushApi = ServiceLocator.getInstance().getService(IPushApi::class.java)
            val isNotificationEnabled = pushApi?.isNotificationEnabled() ?: false
            return arrayOf(
                PermissionEntity(
                    PermissionType.PUSH.type,
                    if (isNotificationEnabled) PermissionStatus.ALLOW.status else PermissionStatus.DENY.status
                )
            )
        }

        fun putIfNotEmpty(map: HashMap<String, Any?>, key: String, value: String?) {
            // TextUtils.isEmpty treats null and "" alike, so neither is written and any earlier
            // value under the key is kept.
            if (!TextUtils.isEmpty(value)) map[key] = value
        }

        /**
         * Example: key token with value a'b gives window.sessionStorage.setItem('token','a\'b');
         * values go through toString(), so the number 3 under appOs becomes '3'.
         */
        fun appendSessionItem(stringBuilder: StringBuilder, key: String, value: Any?) {
            stringBuilder.append("window.sessionStorage.setItem('")
                .append(escapeJs(key))
                .append("','")
                .append(escapeJs(value.toString()))
                .append("');")
        }

        // 转义后放入 JS 单引号字符串
        private fun escapeJs(text: String): String = text
            .replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")

        /**
         * Builds a similar context as a JSON message, but here loadReward depends only on
         * AdManager.isAdReady(), not on the privacy policy, and frontDebugMode comes from
         * IPluginApi.getFrontDebug().
         */
        fun buildAppCallJson(
            promotionId: String?,
            promotionName: String?,
            currentDeviceJson: String?,
            detectStatus: String?,
            fromPage: String?,
            entrySource: String?,
            videoParam: VideoParam?
        ): String {
            // A null currentDeviceJson yields a null currentDevice instead of a parse.
            val currentDevice = currentDeviceJson?.let {
                GsonUtils.fromJson(
                    it,
                    AppCallJsData.MessageContent.CurrentDevice::class.java
                )
            }
            val pluginApi = ServiceLocator.getInstance().getService(IPluginApi::class.java)
            val isFrontDebug = pluginApi?.getFrontDebug() ?: false
            val data = AppCallJsData(
                    AppCallJsData.MessageContent(
                        currentDevice,
                        AppJsCallbackUtils.getDeviceList(),
                        detectStatus,
                        fromPage,
                        entrySource,
                        promotionId,
                        promotionName,
                        pluginApi?.getUIThemeConfig()).apply {
                            loadReward = if(!AdManager.isAdReady()) 1 else 0
                            permissionEntities = buildPermissions()
                            appId = ServiceLocator.getInstance().getService(IPluginApi::class.java)?.getAppId()
                            appToken = ServiceLocator.getInstance().getService(IPluginApi::class.java)?.getAppToken()
                            region = ServiceLocator.getInstance().getService(IPluginApi::class.java)?.getRegion()
                            regRegion = ServiceLocator.getInstance().getService(IPluginApi::class.java)?.getRegRegion()
                            uniqueId = DeviceIdProvider.getInstance().deviceId
                            this.videoParam = videoParam
                            uiThemeConfig = pluginApi?.getUIThemeConfig()
                            this.frontDebugMode = if (isFrontDebug) 1 else 0

                        }
            )
            // Gson output is parsed into a JSONObject and printed again, so the returned text is
            // JSONObject's rendering of the same fields.
            return JSONObject(GsonUtils.toJson(data)).toString()
        }
    }
}
