/*
 * Keeps monitor-screen settings in one key-value store, reached through a lazily built shared
 * instance. The constructor registers a store config and looks the store up by the same file name,
 * and every accessor then goes through the nullable store. Most keys are a fixed prefix with a
 * user id, a device id or both appended, so each device or account gets its own value. Structured
 * values are kept as JSON strings through Gson or GsonKit. The AI definition support check is
 * cached in the store and guarded by a mutex, so a suspend test runs only for SDK versions not yet
 * recorded.
 */
package com.landalia.impl_monitor.mmkv

import android.text.TextUtils
import android.util.Size
import app.app.AppBuildInfo
import app.account7.PluginApiCheck
import app.componentlocator.ServiceLocator
import app.keyvalue.StorageManager
import app.kvstore.KeyValueConfig
import app.kvstore.KeyValueManager
import app.kvstore.KeyValueStore
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.landalia.api_monitor.entity.FourGPlayState
import com.landalia.api_monitor.entity.SupportAIDefinition
import com.landalia.api_monitor.entity.SupportInfo
import com.landalia.impl_monitor.ai_model.DownloadInfoEntity2
import com.landalia.impl_monitor.entity.IesSupportListBean
import com.landalia.lib_json_kit.GsonKit
import com.prinodex.component_modules.api_plugin.IPluginApi
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import com.google.gson.reflect.TypeToken
import logging.Logger2

/**
 * getInstance hands out the one instance built by instanceLazy, so all callers share the same
 * store handle and the same mutex.
 */
class MonitorSPUtils {
    /**
     * Null when the lookup by file name finds nothing, so each accessor uses a safe call and falls
     * back to its default.
     */
    private var store: KeyValueStore? = null
    /**
     * Only checkSdkSupportAiDefinition takes this lock, and it only serializes callers that use
     * the same instance.
     */
    private val mutex = Mutex()

    companion object {
        private const val KEY_FOUR_CAM_GUIDE = "has_show_four_cam_guide"
        private const val KEY_VIDEO_PLAY_GUIDE = "has_show_video_play_guide"
        private const val KEY_NORMAL_GUIDE = "show_moniter_norma_guide"

        // SYNCHRONIZED mode means concurrent first calls to getInstance still create exactly one
        // instance.
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createInstance() }

        @JvmStatic
        fun getInstance(): MonitorSPUtils = instanceLazy.value

        private fun createInstance(): MonitorSPUtils {
            return MonitorSPUtils()
        }

        // Declared as an extension so the companion can reach the instance store. A missing key
        // gives a null string, which Gson turns into null, so the elvis returns an empty map.
        // Malformed JSON throws and is caught, also giving an empty map, so callers never see
        // null.
        private fun MonitorSPUtils.readSupportAiDefinition(key: String): SupportAIDefinition {
            val json = store?.getString(key, null)
            return try {
                Gson().fromJson<SupportAIDefinition>(
                    json,
                    object : TypeToken<SupportAIDefinition>() {}.type
                ) ?: SupportAIDefinition(emptyMap())
            } catch (e: Exception) {
                SupportAIDefinition(emptyMap())
            }
        }
    }

    init {
        val config = KeyValueConfig(
            AppBuildInfo.application,
            StorageManager.getKeyValuePath(),
            "raltara",
            null,
            2
        )
        // The config must be registered before the lookup by the same "raltara" file name. If the
        // lookup returns null, every getter returns its default and every save does nothing.
        KeyValueManager.getInstance().addConfig(config)
        store =
            KeyValueManager.getInstance().findServiceByFileName("raltara")
    }

    fun saveDoubleTapEnterFullscreenGuide(isShow: Boolean) {
        store?.put("key_show_double_tap_enter_fullscreen", isShow)
    }

    fun isDoubleTapEnterFullscreenGuideShown(): Boolean {
        return store?.getBoolean("key_show_double_tap_enter_fullscreen", false) ?: false
    }

    fun saveDoubleTapExitFullscreenGuide(isShow: Boolean) {
        store?.put("key_show_double_tap_exit_fullscreen", isShow)
    }

    fun isDoubleTapExitFullscreenGuideShown(): Boolean {
        return store?.getBoolean("key_show_double_tap_exit_fullscreen", false) ?: false
    }

    /**
     * 保存清除图库监听
     */
    fun saveCloseUploadImageCloud(deviceId: String, isClose: Boolean) {
        // The device id is appended with no separator, so device "A1" uses the key
        // "close_upload_image_cloudA1".
        store?.put("close_upload_image_cloud" + deviceId, isClose)
    }

    /**
     * 图库是否关闭监听
     */
    fun isCloseUploadImageCloud(deviceId: String): Boolean {
        return store?.getBoolean("close_upload_image_cloud" + deviceId, false) ?: false
    }

    /**
     * 保存再次录制监听
     */
    fun saveRecordSuccess(userId: String, isRecord: Boolean) {
        store?.put("key_record_success" + userId, isRecord)
    }

    /**
     * 是否再次录制监听
     */
    fun isRecordSuccess(userId: String): Boolean {
        // Defaults to true, so a user with no saved entry reads as having recorded successfully.
        return store?.getBoolean("key_record_success" + userId, true) ?: true
    }

    /**
     * 保存默认清晰度
     */
    fun saveDefaultClarity(deviceId: String, defaultClarity: Int) {
        store?.put("monitor_default_clarity" + deviceId, defaultClarity)
    }

    /**
     * 获取默认清晰度
     */
    fun getDefaultClarity(deviceId: String): Int {
        // -1 marks "no saved clarity"; removeDefaultClarity brings a device back to this state.
        return store?.getInt("monitor_default_clarity" + deviceId, -1) ?: -1
    }

    fun saveDefaultClarityAiOpenStatus(deviceId: String, isOpen: Boolean) {
        store?.put("monitor_default_clarity_ai_open_status" + deviceId, isOpen)
    }

    fun isDefaultClarityAiOpenStatus(deviceId: String): Boolean {
        return store?.getBoolean("monitor_default_clarity_ai_open_status" + deviceId, false) ?: false
    }

    fun saveDefaultClarityAiOpenResult(deviceId: String, isOpen: Boolean) {
        store?.put("monitor_default_clarity_ai_open_result" + deviceId, isOpen)
    }

    fun isDefaultClarityAiOpenResult(deviceId: String): Boolean {
        // Unlike the open-status flag above, which defaults to false, the open result defaults to
        // true when nothing was saved.
        return store?.getBoolean("monitor_default_clarity_ai_open_result" + deviceId, true) ?: true
    }

    /**
     * 移除默认清晰度
     */
    fun removeDefaultClarity(deviceId: String) {
        store?.remove("monitor_default_clarity" + deviceId)
    }

    /**
     * 是否第一次使用3D手势
     */
    fun isFirstUse3DGesture(): Boolean {
        return store?.getBoolean("is_first_use_3_d_gesture", true) ?: true
    }

    /**
     * 设置第一次使用3D手势
     */
    fun setFirstUse3DGesture(isFirst: Boolean) {
        store?.put("is_first_use_3_d_gesture", isFirst)
    }

    /**
     * 保存监控语音
     */
    fun saveMonitorVoice(deviceId: String, isOpen: Boolean) {
        store?.put("monitor_voice" + deviceId, isOpen)
    }

    fun isMonitorVoiceOn(deviceId: String): Boolean {
        // The default comes from the plugin API: always true for the Prinodex app, otherwise the
        // plugin's live-sound setting, or true when no plugin service is registered.
        val api = ServiceLocator.getInstance().getService(IPluginApi::class.java)
        val defValue = if (PluginApiCheck.isPrinodexApp(api)) {
            true
        } else {
            api?.liveSoundEnabled() ?: true
        }
        // Comparing with false makes a null store read as on, whatever defValue is; otherwise the
        // saved value wins, with defValue used only when the key is absent.
        return store?.getBoolean("monitor_voice" + deviceId, defValue) != false
    }

    /**
     * 保存监控免费时长
     */
    fun saveFreeTime(deviceId: String, date: String, freeTime: Int) {
        // The date string comes before the device id, so each day and device pair keeps its own
        // counter, and a new date starts at 0.
        store?.put("key_free_time_$date$deviceId", freeTime)
    }

    /**
     * 获取监控免费时长
     */
    fun getFreeTime(deviceId: String, date: String): Int {
        return store?.getInt("key_free_time_$date$deviceId", 0) ?: 0
    }

    /**
     * 保存4G播放状态
     */
    fun saveFourGPlayState(deviceId: String, playState: Int) {
        store?.put("key_four_g_play_state$deviceId", playState)
    }

    /**
     * 获取4G播放状态
     */
    fun getFourGPlayState(deviceId: String): Int {
        // An unsaved device is treated as having 4G playback in the Open state.
        return store?.getInt(
            "key_four_g_play_state$deviceId",
            FourGPlayState.Open.state
        ) ?: FourGPlayState.Open.state
    }

    /**
     * 保存4G开启时间
     */
    fun saveFourGOpeningTime(deviceId: String, time: Int) {
        store?.put("key_four_g_opening_time$deviceId", time)
    }

    /**
     * 获取4G开启时间
     */
    fun getFourGOpeningTime(deviceId: String): Int {
        return store?.getInt("key_four_g_opening_time$deviceId", 0) ?: 0
    }

    /**
     * 保存4G清晰度状态
     */
    fun saveFourGDefinitionState(deviceId: String, definitionState: Int) {
        store?.put("key_four_g_definition_state$deviceId", definitionState)
    }

    /**
     * 获取4G清晰度状态
     */
    fun getFourGDefinitionState(deviceId: String): Int {
        // The definition state reuses FourGPlayState.Open as its default, the same as the play
        // state.
        return store?.getInt(
            "key_four_g_definition_state$deviceId",
            FourGPlayState.Open.state
        ) ?: FourGPlayState.Open.state
    }

    /**
     * 返回该设备是否支持虚拟像机画面显示
     */
    fun isSupportVirtualCamera(deviceId: String): Boolean {
        return store?.getBoolean("key_support_virtual_camera$deviceId", false) ?: false
    }

    /**
     * 保存当前设备是否支持虚拟像机画面显示
     */
    fun saveSupportVirtualCamera(deviceId: String, isSupport: Boolean) {
        store?.put("key_support_virtual_camera$deviceId", isSupport)
    }

    /**
     * 关闭云台引导
     */
    fun dismissPtzGuide(userId: String) {
        // Dismissing writes false. isPtzGuideVisible defaults to true, so the guide shows for each
        // user until this is called.
        store?.put("KEY_PTZ_GUIDE$userId", false)
    }

    /**
     * 获取云台引导是否显示
     */
    fun isPtzGuideVisible(userId: String): Boolean {
        return store?.getBoolean("KEY_PTZ_GUIDE$userId", true) ?: true
    }

    /**
     * 保存全景摄像机的播放模式
     */
    fun savePanoramaPorViewMode(userId: String, deviceId: String, mode: Int) {
        // User id and device id are joined directly, so the mode is kept per user per device.
        store?.put("key_panorama_por_view_mode$userId$deviceId", mode)
    }

    /**
     * 获取全景摄像机的播放模式
     */
    fun getPanoramaPorViewMode(userId: String, deviceId: String): Int {
        // An unsaved panorama mode reads as 1, while the three-camera mode below reads as 0.
        return store?.getInt("key_panorama_por_view_mode$userId$deviceId", 1) ?: 1
    }

    /**
     * 保存三枪摄像机的播放模式
     */
    fun saveThreeCamPorViewMode(userId: String, deviceId: String, mode: Int) {
        store?.put("key_three_cam_por_view_mode$userId$deviceId", mode)
    }

    /**
     * 获取三枪摄像机的播放模式
     */
    fun getThreeCamPorViewMode(userId: String, deviceId: String): Int {
        return store?.getInt("key_three_cam_por_view_mode$userId$deviceId", 0) ?: 0
    }

    /**
     * 保存是否展示过对讲提示信息
     */
    fun saveTalkNoticeInfo(userId: String, isShow: Boolean) {
        store?.put("key_talk_notice_info$userId", isShow)
    }

    /**
     * 获取是否展示过对讲提示信息
     */
    fun isTalkNoticeInfo(userId: String): Boolean {
        return store?.getBoolean("key_talk_notice_info$userId", false) ?: false
    }

    /**
     * 保存是否已经进入过历史界面
     */
    fun setGuideToPlayback(userId: String) {
        // This only ever sets true. Nothing here clears it, so the flag stays set for that user.
        store?.put("key_guide_to_playback$userId", true)
    }

    /**
     * 获取是否已经进入过历史界面
     */
    fun isGuideToPlayback(userId: String): Boolean {
        return store?.getBoolean("key_guide_to_playback$userId", false) ?: false
    }

    /**
     * 获取上一次PTZ相机id
     */
    fun getLastPtzCamId(userId: String, deviceId: String): Int {
        // -1 means no PTZ camera has been saved for this user and device.
        return store?.getInt("key_last_ptz_cam_id$userId$deviceId", -1) ?: -1
    }

    /**
     * 保存上一次PTZ相机id
     */
    fun saveLastPtzCamId(userId: String, deviceId: String, camId: Int) {
        store?.put("key_last_ptz_cam_id$userId$deviceId", camId)
    }

    /**
     * 标记已上报AI清晰度慢
     */
    fun markReportAiDefinitionSlow(
        version: String,
        deviceId: String,
        capType: Int,
        channel: Int
    ) {
        // The four inputs are concatenated and hashed into the format string, and the whole
        // formatted key is hashed again to build the stored key. For example, version "1",
        // deviceId "d", capType 2 and channel 3 hash the string "1d23". isReportAiDefinitionSlow
        // must build the key in exactly the same way to find the flag.
        val key = "KEY_REPORT_AI_DEFINITION_SLOW_%s".format(
            (version + deviceId + capType.toString() + channel.toString()).hashCode()
        )
        store?.put(key.hashCode().toString(), true)
    }

    /**
     * 获取是否已上报AI清晰度慢
     */
    fun isReportAiDefinitionSlow(
        version: String,
        deviceId: String,
        capType: Int,
        channel: Int
    ): Boolean {
        val key = "KEY_REPORT_AI_DEFINITION_SLOW_%s".format(
            (version + deviceId + capType.toString() + channel.toString()).hashCode()
        )
        return store?.getBoolean(key.hashCode().toString(), false) ?: false
    }

    /**
     * 判断sdk是否支持AI清晰度，结果按sdk版本缓存
     */
    suspend fun checkSdkSupportAiDefinition(
        sdkVersion: String,
        capType: Int,
        channel: Int,
        newTest: suspend () -> Boolean
    ): Boolean {
        val versionStructKey = "key_sdk_support_ai_definition_%d_%d"
        // The store key depends only on capType and channel, for example 2 and 3 give
        // "key_sdk_support_ai_definition_2_3". Each SDK version is an entry in the infos map
        // stored under that key.
        val sdkVersionKey = String.format(versionStructKey, capType, channel)
        val entity = readSupportAiDefinition(sdkVersionKey)
        val strippedInfo = mutableListOf(
            "version:\"$sdkVersion\",",
            "width:$capType,",
            "height:$channel,",
            "entity:$entity",
        )
        Logger2.debug("MonitorSPUtils", "sdkSupportAIDefinition. ${strippedInfo.joinToString("")}")
        val hasSdkVersionInfo = entity.infos.containsKey(sdkVersion)
        // True if any recorded version reported support, not just sdkVersion. So a cached hit
        // returns this combined answer.
        val ability = entity.infos.any { it.value.support }
        // This fast path reads without the lock, so an already recorded version never waits for a
        // test that is running.
        if (hasSdkVersionInfo) {
            return ability
        }
        // The entity is re-read under the lock because another coroutine may have recorded this
        // version after the first read. Without it, the test would run twice.
        mutex.withLock {
            // 再次检查
            val lastEntity = readSupportAiDefinition(sdkVersionKey)
            if (lastEntity.infos.containsKey(sdkVersion)) {
                return lastEntity.infos.any { it.value.support }
            }
            // 开始检测
            val newTestResult = newTest()
            val newVersionInfo = SupportInfo(
                support = newTestResult,
                checkTime = System.currentTimeMillis(),
                sdkVersion = sdkVersion
            )
            // The copy starts from the entity read under the lock, so it holds every version
            // known at that read, plus this one.
            val sdkVersionStruct = lastEntity.copy(
                infos = lastEntity.infos.toMutableMap().apply {
                    put(sdkVersion, newVersionInfo)
                }
            )
            val newJson = GsonKit.toJson(sdkVersionStruct)
            Logger2.debug(
                "MonitorSPUtils", "sdkSupportAIDefinition.newTest ${
                    listOf(
                        "version:$sdkVersion,",
                        "width:$capType,",
                        "height:$channel,",
                        "newTestResult:$newTestResult,",
                        "newJson:$newJson"
                    ).joinToString("")
                }"
            )
            // The whole map is written back as one JSON string under the capType and channel key.
            store?.put(sdkVersionKey, newJson)
            // Uses ability from the read before the lock together with the new result. So true
            // comes back if an earlier version already supported it, even when the new test fails.
            return ability || newTestResult
        }
    }

    /**
     * 保存SUPPORT_IES支持列表
     */
    fun saveIesSupportList(ies: IesSupportListBean?) {
        // The key carries today's date, so a list is only found on the day it was saved. The next
        // day getIesSupportList looks up a new key and returns null. Entries from earlier days are
        // not removed here.
        val simpleDateFormat = SimpleDateFormat("yyyy_MM_dd", Locale.CHINA)
        val calendar = Calendar.getInstance()
        val date: String = simpleDateFormat.format(calendar.time)
        val key = "KEY_SUPPORT_IES_SUPPORT_LIST_%s".format(date)
        if (ies == null) {
            // Passing null clears only today's entry.
            store?.remove(key)
        } else {
            val json = Gson().toJson(ies)
            store?.put(key, json)
        }
    }

    /**
     * 获取SUPPORT_IES支持列表
     */
    fun getIesSupportList(): IesSupportListBean? {
        val simpleDateFormat = SimpleDateFormat("yyyy_MM_dd", Locale.CHINA)
        val calendar = Calendar.getInstance()
        val date: String = simpleDateFormat.format(calendar.time)
        val key = "KEY_SUPPORT_IES_SUPPORT_LIST_%s".format(date)
        val savedJson: String? = store?.getString(key, null)
        // A missing or empty entry returns null before any parsing.
        if (savedJson.isNullOrEmpty()) {
            return null
        }
        return try {
            // Unreadable JSON is caught and returns null, just like a missing entry.
            Gson().fromJson<IesSupportListBean>(savedJson, IesSupportListTypeToken().type)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 保存AI清晰度下载信息
     */
    fun saveAiDefinitionDownloadInfo(version: String, info: DownloadInfoEntity2) {
        val json = GsonKit.toJson(info)
        store?.put(String.format("key_save_ai_definition_download_info_%s", version), json)
    }

    /**
     * 获取AI清晰度下载信息
     */
    fun getAiDefinitionDownloadInfo(version: String): DownloadInfoEntity2? {
        // A missing key yields "{}" rather than null, so the emptiness check only stops a stored
        // empty string or a null store, and "{}" goes on to GsonKit.
        val json = store?.getString(
            String.format("key_save_ai_definition_download_info_%s", version),
            "{}"
        )
        if (TextUtils.isEmpty(json)) {
            return null
        }
        return try {
            GsonKit.fromJson(json, DownloadInfoEntity2::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 视频画质变化
     */
    fun saveGDevHdResolution(deviceId: String, level: Int, hd: Int) {
        Logger2.debug("MonitorSPUtils", "saveGDevHDResolution($deviceId,$level,$hd)")
        // Stored as "level_hd", so level 3 and hd 1 become "3_1", which getDevHdResolution splits
        // back apart.
        store?.put(
            "key_g_dev_hd_resolution_%s".format(deviceId),
            "${level}_${hd}"
        )
    }

    fun getDevHdResolution(deviceId: String): Size? {
        val json = store?.getString(
            "key_g_dev_hd_resolution_%s".format(deviceId),
            null
        )
        if (TextUtils.isEmpty(json)) {
            return null
        }
        // Fewer than two parts or a non-numeric part throws, and runCatching turns that into null.
        // A zero or negative value returns null from inside the block. For example "3_1" gives
        // Size(3, 1), while "0_1" and "3" give null.
        return runCatching {
            val split = requireNotNull(json).split("_")
            val level = split[0].toInt()
            val hd = split[1].toInt()
            Size(
                if (level > 0) level else return@runCatching null,
                if (hd > 0) hd else return@runCatching null
            )
        }.getOrNull()
    }

    /**
     * These three guide flags use fixed keys, so they are shared by every user and device on the
     * install.
     */
    fun saveFourCamGuideShown(isGuideShown: Boolean) {
        store?.put(KEY_FOUR_CAM_GUIDE, isGuideShown)
    }

    fun isFourCamGuideShown(): Boolean {
        return store?.getBoolean(KEY_FOUR_CAM_GUIDE, false) ?: false
    }

    fun saveVideoPlayGuideShown(isVideoPlayGuideShown: Boolean) {
        store?.put(KEY_VIDEO_PLAY_GUIDE, isVideoPlayGuideShown)
    }

    fun isVideoPlayGuideShown(): Boolean {
        return store?.getBoolean(KEY_VIDEO_PLAY_GUIDE, false) ?: false
    }

    fun saveNormalGuideShown(isNormalGuideShown: Boolean) {
        store?.put(KEY_NORMAL_GUIDE, isNormalGuideShown)
    }

    fun isNormalGuideShown(): Boolean {
        return store?.getBoolean(KEY_NORMAL_GUIDE, false) ?: false
    }

    /**
     * 保存当前转换分屏列表
     */
    fun <T> saveMultiList(userId: String, dataList: List<T?>) {
        // An empty list is stored as an empty string, which getMultiList turns back into an empty
        // list without parsing.
        if (dataList.isEmpty()) {
            store?.put("multiList$userId", "")
        } else {
            val json = Gson().toJson(dataList)
            store?.put("multiList$userId", json)
        }
    }

    /**
     * 获取保存的分屏列表
     */
    fun <T> getMultiList(userId: String, cls: Class<T>): MutableList<T?> {
        // A null store or missing key becomes "", which returns a new empty list.
        val jsonString = store?.getString("multiList$userId", "") ?: ""
        if (TextUtils.isEmpty(jsonString)) {
            return ArrayList()
        }
        val list: MutableList<T?> = ArrayList()
        // Each array element is decoded on its own with cls, because the element type T is not
        // known at runtime. A stored value that is not a JSON array throws here, and this method
        // does not catch it.
        val jsonArray = JsonParser().parse(jsonString).asJsonArray
        for (e in jsonArray) {
            list.add(Gson().fromJson(e, cls))
        }
        return list
    }
}
