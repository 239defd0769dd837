/*
 * Collects stateless helpers for the live monitor player: choosing a video definition from stored
 * clarity and device capabilities, building a player, turning error codes into localized messages,
 * building recording and snapshot paths, and mapping player states to monitor statuses. The object
 * keeps no mutable state; it reads settings through MonitorSPUtils, DeviceUtils and services found
 * by ServiceLocator, any of which may be absent. getDefinitionLevel feeds getMonitorDefinition,
 * getRecordDir and getRecordFileName combine in getRecordPathMap, and getSnapshotFilePath feeds
 * getSnapshotPathMap. Several returned paths keep a "%02d" placeholder for the caller to format.
 */
package com.landalia.impl_monitor.utils

import android.content.Context
import android.os.Build
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.datetime2.DateUtils
import app.fileutil.FileUtils2
import app.locale2.LocaleUtils
import app.player2.MonitorPlayer
import app.player2.PlayerOwner
import app.recording.RecordPaths
import android.annotation.SuppressLint
import com.gw.player.constants.PlayerStateEnum
import com.gw.player.constants.RenderMode
import com.landalia.api_ap_mode.api.IApModeApi
import com.landalia.api_monitor.constants.MonitorConstants
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_api_shared.screenshot.IScreenshotApi
import com.landalia.compo_api_user_center.IUserSettingApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.contact.Contact
import com.landalia.impl_monitor.mmkv.MonitorSPUtils
import com.landalia.iotvideo.player.constant.VideoDefinition
import com.landalia.p2p.videoplayer.codec.AVHeader
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.ProReadOnly
import com.prinodex.component_modules.api_plugin.IPluginApi
import logging.Logger2
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object PlayerUtils {
    private const val TAG = "PlayerUtils"

    /**
     * Matched by case-insensitive substring against Build.MODEL, so the short entries catch whole
     * families: any model containing "SM" or "mi 8" matches.
     */
    private val MIC_SOURCE_MODELS = arrayOf(
        "nubia#NX531J",
        "samsung",
        "SM",
        "mi 8 ud",
        "mi 8"
    )

    // Maps the stored clarity (0/1/2) to a definition level (10/11/12).
    @JvmStatic
    fun getDefinitionLevel(deviceId: String): Int {
        // With no contact for the id the highest level, 12, is returned without reading any
        // setting.
        val contact = DeviceUtils.getContactById(deviceId) ?: return 12
        // -1 means no clarity was stored; other values outside 0..2 are passed through unchanged
        // on both branches below.
        val imageQuality = MonitorSPUtils.getInstance().getDefaultClarity(deviceId)
        // Devices that are not Pro-writable map 1 to 12, not 11, so here 11 comes only from the
        // traffic fallback; a stored 2 also falls through to that fallback. Example: stored 2,
        // traffic supported, contactType 1 gives 11.
        if (!DeviceUtils.isProWritable(deviceId)) {
            if (imageQuality != -1) {
                if (imageQuality == 0) return 10
                if (imageQuality == 1) return 12
                if (imageQuality != 2) return imageQuality
            }
            return if (DeviceUtils.supportsTrafficById(deviceId)) {
                if (contact.contactType == 2) 10 else 11
            } else {
                12
            }
        }
        // Pro-writable devices map 0/1/2 to 10/11/12 directly; an unset -1 is returned as is, and
        // getMonitorDefinition resolves it from the video channel count.
        if (imageQuality == 0) return 10
        if (imageQuality == 1) return 11
        if (imageQuality == 2) return 12
        return imageQuality
    }

    @JvmStatic
    fun createPlayer(
        context: Context,
        deviceId: String,
        callType: Int,
        avHeader: AVHeader? = null
    ): MonitorPlayer? {
        val deviceType = DeviceUtils.getDeviceCategory(deviceId)
        Logger2.info(TAG, "callType:$callType, deviceType:$deviceType")
        // Returns null, after logging, when callType is not positive or the device category is
        // negative; callers must handle a missing player.
        return if (callType > 0 && deviceType >= 0) {
            PlayerOwner(context, deviceType, callType, avHeader).player
        } else {
            Logger2.debug(TAG, "unsupported callType or deviceType")
            null
        }
    }

    @JvmStatic
    fun getAudioRecordType(): Int {
        // Build.MODEL is a platform field and may hold any vendor string; the null check below
        // only guards the interop type.
        val currentModel = Build.MODEL
        val currentVersion = Build.VERSION.RELEASE
        Logger2.info(TAG, "getAudioRecordType currentModel = $currentModel, currentVersion = $currentVersion")
        if (currentModel != null) {
            for (model in MIC_SOURCE_MODELS) {
                if (currentModel.contains(model, ignoreCase = true)) {
                    Logger2.info(TAG, "AudioRecordType = AudioSource.MIC")
                    // The returned ints are the values the log lines name; 1 is returned on the
                    // first matching entry, 7 for every other model.
                    return 1
                }
            }
        }
        Logger2.info(TAG, "AudioRecordType = AudioSource.VOICE_COMMUNICATION")
        return 7
    }

    @JvmStatic
    fun getErrorMessage(context: Context, errorCode: Int, flowCount: Int, isAp: Boolean = false): String {
        // Branches are tested top to bottom and the first match wins, so a code present in both
        // the G and T option sets gets the earlier branch's text. Several codes from either set
        // share one string.
        val msg = when {
            errorCode == MonitorConstants.GErrorOption.WRONG_PASSWORD.code ->
                context.resources.getString(R.string.wrong_password)

            errorCode == MonitorConstants.GErrorOption.LINE_BUSY.code ||
                    errorCode == MonitorConstants.TErrorOption.MONITOR_MORE_THAN_MAX_NUM.code ->
                context.resources.getString(R.string.line_busy)

            errorCode == MonitorConstants.GErrorOption.UNKNOWN_REASON.code ->
                context.resources.getString(R.string.unknown_reason)

            errorCode == MonitorConstants.GErrorOption.ID_DISABLED.code ->
                context.resources.getString(R.string.id_disabled)

            errorCode == MonitorConstants.GErrorOption.ID_EXPIRED.code ->
                context.resources.getString(R.string.id_expired)

            errorCode == MonitorConstants.GErrorOption.ID_INACTIVE.code ->
                context.resources.getString(R.string.id_inactive)

            errorCode == MonitorConstants.GErrorOption.POWER_DOWN.code ->
                context.resources.getString(R.string.power_down)

            errorCode == MonitorConstants.GErrorOption.NO_HELPER.code ||
                    errorCode == MonitorConstants.GErrorOption.CONNECTION_FAILED.code ->
                context.resources.getString(R.string.connect_failed)

            // A hang-up yields an empty message, but the flow count and AP hint below can still be
            // appended to it.
            errorCode == MonitorConstants.GErrorOption.HUNG_UP.code ->
                ""

            errorCode == MonitorConstants.GErrorOption.DEVICE_OFFLINE.code ||
                    errorCode == MonitorConstants.GErrorOption.CONNECTION_TIMEOUT.code ->
                context.resources.getString(R.string.device_offline_or_timeout)

            errorCode == MonitorConstants.GErrorOption.NOBODY_ANSWERS.code ->
                context.resources.getString(R.string.nobody_answers)

            errorCode == MonitorConstants.GErrorOption.INTERNAL_ERROR.code ->
                context.resources.getString(R.string.internal_error)

            errorCode == MonitorConstants.GErrorOption.NO_SUPPORT.code ->
                context.resources.getString(R.string.not_support)

            errorCode == MonitorConstants.GErrorOption.INSUFFICIENT_PERMISSIONS.code ->
                context.resources.getString(R.string.insufficient_permissions)

            errorCode == MonitorConstants.GErrorOption.TIME_LIMIT_4G.code ||
                    errorCode == MonitorConstants.TErrorOption.TIME_LIMIT_4G.code ->
                context.resources.getString(R.string.time_limit_4g)

            errorCode == MonitorConstants.GErrorOption.DEVICE_NOT_SUPPORT.code ||
                    errorCode == MonitorConstants.TErrorOption.DEVICE_SIM_NOT_SUPPORT.code -> {
                // Chinese locales get one shared text for both SIM and eSIM failures; other
                // locales get a SIM-specific or eSIM-specific string.
                if (LocaleUtils.isCountryIn("CN")) {
                    context.resources.getString(R.string.device_not_support_cn)
                } else {
                    context.resources.getString(R.string.sim_not_support)
                }
            }

            errorCode == MonitorConstants.TErrorOption.DEVICE_E_SIM_NOT_SUPPORT.code -> {
                if (LocaleUtils.isCountryIn("CN")) {
                    context.resources.getString(R.string.device_not_support_cn)
                } else {
                    context.resources.getString(R.string.esim_not_support)
                }
            }

            errorCode == MonitorConstants.GErrorOption.NO_FLOWS.code ||
                    errorCode == MonitorConstants.TErrorOption.NO_FLOWS.code ->
                context.resources.getString(R.string.no_flows)

            errorCode == MonitorConstants.GErrorOption.USER_NO_PERMISSION.code ->
                context.resources.getString(R.string.insufficient_permissions)

            errorCode == MonitorConstants.GErrorOption.NETWORK_ERROR.code ->
                context.resources.getString(R.string.network_error)

            errorCode == MonitorConstants.GErrorOption.CONNECT_TIMEOUT.code ->
                context.resources.getString(R.string.connect_timeout)

            errorCode == MonitorConstants.TErrorOption.DEVICE_HAS_DELETE_BY_USER.code ->
                context.resources.getString(R.string.device_deleted_by_user)

            errorCode == MonitorConstants.GErrorOption.CAN_NOT_FIND_CHANNEL.code -> {
                Logger2.debug(TAG, "play failed, can't find channel id")
                context.resources.getString(R.string.connect_failed) + "($errorCode)"
            }

            // This string is resolved through the application context rather than the passed
            // context.
            errorCode == MonitorConstants.TErrorOption.DEVICE_UPDATE_NOW.code ->
                AppBuildInfo.application.getString(R.string.device_updating)

            errorCode == MonitorConstants.TErrorOption.DEVICE_OFFLINE.code ->
                context.resources.getString(R.string.device_offline)

            errorCode == MonitorConstants.TErrorOption.DEVICE_SIM_COMPATIBLE.code ->
                context.resources.getString(R.string.sim_compatible)

            errorCode == MonitorConstants.TErrorOption.DEVICE_E_SIM_COMPATIBLE.code ->
                context.resources.getString(R.string.esim_compatible)

            errorCode == MonitorConstants.TErrorOption.DEVICE_RESET.code ->
                context.resources.getString(R.string.device_reset)

            errorCode == MonitorConstants.TErrorOption.ERROR_COMMON_CONNECT_LOST.code ->
                context.resources.getString(R.string.connect_lost)

            errorCode == MonitorConstants.TErrorOption.ERROR_COMMON_CAMERA_STATUS_OFF.code ->
                context.getString(R.string.camera_status_off)

            errorCode == MonitorConstants.TErrorOption.ERROR_BATTERY_DRAIN_MODE.code ->
                context.resources.getString(R.string.battery_drain_mode)

            else ->
                context.resources.getString(R.string.connect_failed) + "($errorCode)"
        }

        var finalMsg = msg
        // Any non-zero flow count is appended as "( n )", e.g. 3 gives "<text>( 3 )", except for
        // the no-flows codes, whose message already covers the traffic state.
        if (flowCount != 0 &&
            errorCode != MonitorConstants.GErrorOption.NO_FLOWS.code &&
            errorCode != MonitorConstants.TErrorOption.NO_FLOWS.code
        ) {
            finalMsg += "( $flowCount )"
        }
        // The AP hint is added last, after the flow count, on a new line with a space on each side
        // of the newline.
        if (isAp) {
            finalMsg = finalMsg + " \n " + context.resources.getString(R.string.ap_mode_hint)
        }
        return finalMsg
    }

    @JvmStatic
    fun getDeviceImagePath(deviceId: String): String {
        return ScreenshotUtils.getDeviceSnapPath(deviceId)
    }

    @JvmStatic
    fun getMonitorDefinition(deviceId: String): Int {
        // Pro-writable devices get a VideoDefinition value; other devices get a plain int from the
        // when further below.
        val definition = getDefinitionLevel(deviceId)
        Logger2.info(TAG, "getMonitorDefinition definition = $definition")
        return if (DeviceUtils.isProWritable(deviceId)) {
            when (definition) {
                10 -> VideoDefinition.LD.definition
                11 -> VideoDefinition.SD.definition
                12 -> VideoDefinition.HD.definition
                else -> {
                    // Reached only for levels outside 10..12, such as an unset -1. When
                    // IDevModelInfoApi is not registered the channel count defaults to
                    // VIDEO_RESOLUTION_COUNT_2.
                    val modelApi = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                    var videoChanelSize = ProReadOnly.DevInfo.VIDEO_RESOLUTION_COUNT_2
                    if (modelApi != null) {
                        videoChanelSize = modelApi.getVideoChanelSize(deviceId)
                    }
                    // Traffic devices with more channels than that default get LD, the rest SD;
                    // devices without traffic support get HD.
                    if (DeviceUtils.supportsTrafficById(deviceId)) {
                        if (videoChanelSize > ProReadOnly.DevInfo.VIDEO_RESOLUTION_COUNT_2) {
                            VideoDefinition.LD.definition
                        } else {
                            VideoDefinition.SD.definition
                        }
                    } else {
                        VideoDefinition.HD.definition
                    }
                }
            }
        } else {
            // Any level other than 10 or 11, including 12 and raw pass-through values, maps to 7.
            when (definition) {
                10 -> 6
                11 -> 5
                else -> 7
            }
        }
    }

    @JvmStatic
    fun getRecordFileName(deviceId: String, defaultDefinition: Long = 0): String {
        // A missing AP-mode service counts as not in AP mode.
        val userInfoApi = ServiceLocator.getInstance().getService(IApModeApi::class.java)
        val isApMode = userInfoApi?.isApMode() ?: false
        val contact = DeviceUtils.getContactById(deviceId)
        // The name uses the contact's videoInfo prefix only when not in AP mode and the contact is
        // known; otherwise it uses the device id plus a fixed segment. Both end in "_%02d.mp4",
        // which is left unformatted for the caller.
        return if (!isApMode && contact != null) {
            "${contact.videoInfo}_${DateUtils.formatFileTimestamp(System.currentTimeMillis())}_%02d.mp4"
        } else {
            deviceId + "_0_0_896_896_0_" + DateUtils.formatFileTimestamp(System.currentTimeMillis()) + "_%02d.mp4"
        }
    }

    @JvmStatic
    fun getRecordPathMap(deviceId: String): MutableMap<Long, String> {
        // Holds at most one entry, under key -1; the map is empty when the record directory could
        // not be found or created.
        val recordPathMap = HashMap<Long, String>()
        val path = getRecordDir(deviceId)
        if (path != null) {
            recordPathMap[-1L] = path + File.separator + getRecordFileName(deviceId)
        }
        return recordPathMap
    }

    @JvmStatic
    fun getFlipDirection(context: Context, imgFlipFromNet: Int): Int {
        // The value from the network is inverted when the matching local setting is on: 0 and 1
        // swap for a horizontal flip, 2 and 3 for a vertical flip. Without IUserSettingApi the
        // value is returned unchanged.
        return when (imgFlipFromNet) {
            0 -> {
                val userSettingService = ServiceLocator.getInstance().getService(IUserSettingApi::class.java)
                if (userSettingService != null && userSettingService.getIsHorizontalFlip()) 1 else 0
            }
            1 -> {
                val userSettingService = ServiceLocator.getInstance().getService(IUserSettingApi::class.java)
                if (userSettingService != null && userSettingService.getIsHorizontalFlip()) 0 else 1
            }
            2 -> {
                val userSettingService = ServiceLocator.getInstance().getService(IUserSettingApi::class.java)
                if (userSettingService != null && userSettingService.getIsVerticalFlip()) 3 else 2
            }
            3 -> {
                val userSettingService = ServiceLocator.getInstance().getService(IUserSettingApi::class.java)
                if (userSettingService != null && userSettingService.getIsVerticalFlip()) 2 else 3
            }
            else -> throw IllegalArgumentException("unknown direction")
        }
    }

    @JvmStatic
    fun getRecordDir(deviceId: String): String? {
        val accountSPApi = ServiceLocator.getInstance().getService(AccountSPApi::class.java)
        // Without an account service the user id is empty, so the path keeps two separators in a
        // row at that point.
        val uid = accountSPApi?.userId ?: ""
        var path = RecordPaths.recordPath + File.separator + uid + File.separator + deviceId
        val api = ServiceLocator.getInstance().getService(IPluginApi::class.java)
        val customPath = api?.getRecordDir(deviceId)
        // A non-empty plugin directory replaces the default per-user path entirely.
        if (!customPath.isNullOrEmpty()) {
            path = customPath
        }
        val file = File(path)
        // Creates the directory as a side effect; null means it neither existed nor could be
        // created, and callers such as getRecordPathMap skip the path.
        return if (file.exists() || file.mkdirs()) path else null
    }

    @JvmStatic
    fun getSnapshotPathTemplates(deviceId: String, count: Int): MutableMap<Long, String> {
        val map = HashMap<Long, String>()
        // Every key from 0 to count-1 gets the same unformatted "%02d" template; a count of zero
        // or less yields an empty map.
        for (i in 0 until count) {
            map[i.toLong()] =
                "${ScreenshotUtils.getTempHeadUserDir()}${File.separator}${deviceId}_%02d.jpg"
        }
        return map
    }

    @JvmStatic
    fun getSnapshotFilePath(
        deviceId: String,
        timestamp: Long = 0L,
        isTmpFile: Boolean = false
    ): String {
        // Throws NoSuchFieldException when external storage is unavailable; callers, including
        // getSnapshotPathMap, pass this exception on.
        if (!FileUtils2.isExternalStorageAvailable()) {
            throw NoSuchFieldException("noSD")
        }
        val currentTimeMillis = System.currentTimeMillis()
        val pluginApi = ServiceLocator.getInstance().getService(IPluginApi::class.java)
        // The plugin directory wins when the plugin service is present and returns non-null;
        // otherwise the default screenshot path is used.
        val snapShotDir = pluginApi?.getSnapShotDir(deviceId)
            ?: IScreenshotApi.SCREENSHOT_PATH
        val file = File(snapShotDir)
        if (!file.exists()) {
            // The mkdirs result is not checked, so the returned path may point into a directory
            // that does not exist.
            file.mkdirs()
        }
        val date = Date(currentTimeMillis)
        // The pattern is built per call with the default locale; the timestamp argument is used
        // only when isTmpFile is false.
        val sdf = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault())
        val timeStr = StringBuilder()
        timeStr.append(deviceId)
        timeStr.append("_")
        timeStr.append(sdf.format(date))
        if (!isTmpFile) {
            timeStr.append("_").append(timestamp)
        }
        // For device "abc", a temp file gives "<dir>/abc_<time>_%02d.jpg" for the caller to
        // format, and a non-temp file with timestamp 42 gives "<dir>/abc_<time>_42.jpg".
        return if (isTmpFile) {
            file.path + File.separator + timeStr + "_%02d.jpg"
        } else {
            "${file.path}${File.separator}$timeStr.jpg"
        }
    }

    @JvmStatic
    fun getSnapshotPathMap(
        deviceId: String,
        appendTimeStamp: Boolean = false
    ): MutableMap<Long, String> {
        val map = HashMap<Long, String>()
        // Both branches request a temp-file template with a "%02d" placeholder; only the key
        // differs, -1 without a timestamp and 0 with one.
        if (!appendTimeStamp) {
            map[-1L] = getSnapshotFilePath(deviceId, 0L, true)
        } else {
            map[0L] = getSnapshotFilePath(deviceId, 0L, true)
        }
        return map
    }

    @SuppressLint("DefaultLocale")
    @JvmStatic
    fun getSnapshotPaths(deviceId: String, count: Int): MutableMap<Long, String> {
        val map = HashMap<Long, String>()
        for (i in 0 until count) {
            // Unlike getSnapshotPathTemplates the index is formatted here, e.g. count 3 gives keys
            // 0, 1 and 2 mapped to "<dir>/abc_00.jpg", "<dir>/abc_01.jpg" and "<dir>/abc_02.jpg".
            map[i.toLong()] = ScreenshotUtils.getTempHeadUserDir() + File.separator + deviceId +
                    "_" + String.format("%02d", i) + ".jpg"
        }
        return map
    }

    @JvmStatic
    fun getVideoRecordName(deviceId: String, contact: Contact): String {
        return RecordPathUtils.getVideoRecodeName(deviceId, contact)
    }

    @JvmStatic
    fun toMonitorStatusFromCode(monitorState: Int): MonitorConstants.MonitorStatus {
        // Codes 0 and 1 both map to IDLE and codes 4 and 8 both map to LOADING; any unknown code
        // falls back to IDLE.
        return when (monitorState) {
            0 -> MonitorConstants.MonitorStatus.IDLE
            1 -> MonitorConstants.MonitorStatus.IDLE
            2 -> MonitorConstants.MonitorStatus.PREPARE
            3 -> MonitorConstants.MonitorStatus.READY
            4 -> MonitorConstants.MonitorStatus.LOADING
            5 -> MonitorConstants.MonitorStatus.PLAYING
            6 -> MonitorConstants.MonitorStatus.PAUSE
            7 -> MonitorConstants.MonitorStatus.STOP
            8 -> MonitorConstants.MonitorStatus.LOADING
            else -> MonitorConstants.MonitorStatus.IDLE
        }
    }

    @JvmStatic
    fun getRenderModeByOrdinal(ordinal: Int): RenderMode {
        // The lookup depends on enum declaration order; a negative or too large ordinal returns
        // DEFAULT instead of throwing.
        for (renderMode in RenderMode.values()) {
            if (renderMode.ordinal == ordinal) {
                return renderMode
            }
        }
        return RenderMode.DEFAULT
    }

    @JvmStatic
    fun toMonitorStatus(playerStateEnum: PlayerStateEnum): MonitorConstants.MonitorStatus {
        // STOPPED and STOPPING both report STOP, UN_INIT and INITED both report IDLE, and any
        // constant not listed also maps to IDLE.
        return when (playerStateEnum) {
            PlayerStateEnum.UN_INIT -> MonitorConstants.MonitorStatus.IDLE
            PlayerStateEnum.INITED -> MonitorConstants.MonitorStatus.IDLE
            PlayerStateEnum.PREPARING -> MonitorConstants.MonitorStatus.PREPARE
            PlayerStateEnum.LOADING -> MonitorConstants.MonitorStatus.LOADING
            PlayerStateEnum.PAUSED -> MonitorConstants.MonitorStatus.PAUSE
            PlayerStateEnum.PLAYING -> MonitorConstants.MonitorStatus.PLAYING
            PlayerStateEnum.STOPPED -> MonitorConstants.MonitorStatus.STOP
            PlayerStateEnum.STOPPING -> MonitorConstants.MonitorStatus.STOP
            else -> MonitorConstants.MonitorStatus.IDLE
        }
    }
}
