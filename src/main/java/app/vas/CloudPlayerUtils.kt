/*
 * Chooses the player layout, video view mode and player width for a device from flags read through
 * ServiceLocator. getPlayerLayoutType combines the debug QL switch, digital gun-ball and close-up
 * state, camera count and panorama flags, and getPlayerWidth derives a pixel width from that
 * layout. getViewMode returns AUTO or V_E_DIV, and for dual-camera gun-ball devices it defers to
 * isForceSplitVersion, which checks firmware against knownVersionSeries. Each call re-queries the
 * APIs; nothing is cached.
 */
package app.vas

import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.utils.DensityUtils
import com.gw.player.constants.VideoViewMode
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.widget_cloud_player.PlayerLayoutType
import logging.Logger2

object CloudPlayerUtils {
    private const val TAG = "CloudPlayerUtils"

    /**
     * 枪球机各版本系列（主.次）对应的强制分屏版本下限
     */
    private val knownVersionSeries: Map<String, IntArray> = mapOf(
        "38.0" to intArrayOf(38, 0, 33),
        "38.1" to intArrayOf(38, 1, 34),
        "38.2" to intArrayOf(38, 2, 45),
    )

    fun getPlayerLayoutType(deviceId: String): PlayerLayoutType {
        // A missing IDevModelInfoApi makes each model flag fall back to false.
        val isSingleGunDev = ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)
            ?.isDigitalGunBallDevice(deviceId) ?: false
        val opened = ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)
            ?.isOpenCloseUpScreen(deviceId) ?: false
        val isEnableQlPlayer = ServiceLocator.getInstance().getApi(IDebugApi::class.java)
            ?.isEnableQLPlayer() ?: false

        // Unlike the other lookups, IFListApi is dereferenced with !!, so its absence throws here;
        // an unknown device only yields a null contact.
        val contact = ServiceLocator.getInstance().getApi(IFListApi::class.java)!!.getFListInstance().findContact(deviceId)
        val isPanoDev = ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)
            ?.isPanoDev(deviceId)
        // Either the model API or the contact flag can mark panorama; without the API only the
        // contact decides.
        val isPanoContact = if (isPanoDev != null) {
            isPanoDev || (contact?.isPanorama() == true)
        } else {
            contact?.isPanorama() == true
        }

        // 数字枪球机未开启特写屏时，使用普通播放
        // 开启ql播放
        if (isSingleGunDev && !opened || isEnableQlPlayer) {
            return PlayerLayoutType.TYPE_NORMAL
        }

        // Falls back to 1, which reaches the panorama-or-normal choice below.
        val videoCount = ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)
            ?.getDevVideoCount(deviceId) ?: 1
        return when (videoCount) {
            2 -> { // 双摄
                PlayerLayoutType.TYPE_TWO_VIDEO_PLAYER
            }

            3 -> { // 三摄
                PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER
            }

            4 -> { // 四摄
                PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER
            }

            else -> if(isPanoContact) {
                PlayerLayoutType.TYPE_PANORAMA_PLAYER
            } else {
                PlayerLayoutType.TYPE_NORMAL
            }
        }
    }

    fun getViewMode(deviceId: String): VideoViewMode {
        var viewMode = VideoViewMode.AUTO

        val api = ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)

        val gunBallDevice = api?.isGunBallDevice(deviceId) ?: false

        val ballBallDev = api?.ballBallDev(deviceId) ?: false

        // Falls back to 0 here, unlike the 1 in getPlayerLayoutType; 0 passes the check below and
        // reaches the gun/ball branches.
        val videoCount = api?.getDevVideoCount(deviceId) ?: 0
        val devVersion = api?.getDevVersion(deviceId) ?: ""
        Logger2.info(TAG, "getCloudPlayerViewMode gunballDev:$gunBallDevice,ballballDev:$ballBallDev,videoCount:$videoCount,devVersion:$devVersion")
        // Three or more videos keep AUTO even for gun-ball or ball-ball devices.
        if (videoCount > 2) {
            return viewMode
        }

        // Only dual-camera gun-ball depends on firmware: e.g. 38.2.46 splits, while 38.2.45 stays
        // AUTO.
        if (gunBallDevice && videoCount == 2) {
            // 枪球双摄：仅子版本号 > 33/34/45 时强制分屏
            if (isForceSplitVersion(devVersion)) {
                Logger2.info(TAG, "set force split video frame, version:$devVersion")
                return VideoViewMode.V_E_DIV
            }
            Logger2.info(TAG, "below threshold version, not force split, version:$devVersion")
            return viewMode
        } else if (gunBallDevice) {
            viewMode = VideoViewMode.V_E_DIV
        } else if (ballBallDev) {
            viewMode = VideoViewMode.V_E_DIV
        }

        return viewMode
    }

    /**
     * 按播放布局类型计算播放器视图尺寸
     */
    fun getPlayerWidth(deviceId: String): Int {
        // Width follows from the layout, so it inherits every lookup and fallback in
        // getPlayerLayoutType.
        return when (getPlayerLayoutType(deviceId)) {
            PlayerLayoutType.TYPE_FOUR_VIDEO_MULTI_PLAYER -> {
                // Integer math truncates; at a 1080 px screen this gives 607 here, 1080 panorama,
                // 1215 two-video, 911 plus 5dp three-video and 607 otherwise.
                DensityUtils.getScreenWidth(AppBuildInfo.application) * 18 / 32
            }

            PlayerLayoutType.TYPE_PANORAMA_PLAYER -> {
                DensityUtils.getScreenWidth(AppBuildInfo.application)
            }

            PlayerLayoutType.TYPE_TWO_VIDEO_PLAYER -> {
                // Multiplying before dividing keeps precision; the result is wider than the screen
                // by one eighth.
                DensityUtils.getScreenWidth(AppBuildInfo.application) * 9 / 8
            }

            PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER -> {   // 宽*27/32 + 5dp
                DensityUtils.getScreenWidth(AppBuildInfo.application) * 27 / 32 +
                        DensityUtils.dp2px(AppBuildInfo.application, 5f)
            }

            else -> {
                DensityUtils.getScreenWidth(AppBuildInfo.application) * 9 / 16
            }
        }
    }

    /**
     * 枪球机双摄：仅子版本号 > 33/34/45 时强制分屏
     * - 主.次.子 与已知系列主.次一致时: 子版本号 > 系列子版本下限才强制分屏
     * - 主.次 不在已知系列中: 默认支持 SEI，不强制分屏
     */
    internal fun isForceSplitVersion(devVersion: String): Boolean {
        // Only a trailing .debug is removed, e.g. " 38.1.35.debug " becomes 38.1.35.
        val version = devVersion.trim().removeSuffix(".debug")
        val parts = version.split(".").map { it.toIntOrNull() }
        if (parts.size < 3 || parts.subList(0, 3).any { it == null }) {
            Logger2.info(TAG, "gun ball version invalid, default support sei: $devVersion")
            return false
        }

        // filterNotNull may keep more than three numbers, but destructuring takes the first three,
        // already checked non-null.
        val (major, minor, patch) = parts.filterNotNull()
        val seriesKey = "$major.$minor"
        // An unknown major.minor means no split, e.g. 39.0.99 returns false.
        val minPatches = knownVersionSeries[seriesKey] ?: run {
            Logger2.info(TAG, "gun ball version not in known series, default support sei, version:$devVersion")
            return false
        }

        // Compares major, minor, then patch and decides at the first difference; since the key
        // already matched major and minor, only the patch decides in practice.
        for (i in 0 until 3) {
            if ((major to minor to patch).let { (v, p) ->
                    when (i) {
                        0 -> v.first
                        1 -> v.second
                        else -> p
                    }
                } != minPatches[i]
            ) {
                return ((major to minor to patch).let { (v, p) ->
                    when (i) {
                        0 -> v.first
                        1 -> v.second
                        else -> p
                    }
                }) > minPatches[i]
            }
        }
        // Reached only when all three equal the threshold, so the threshold version itself does
        // not split.
        return false
    }
}
