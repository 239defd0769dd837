/*
 * Keeps each device's voice list in memory, keyed by device id, and serves it to the settings
 * screens. loadDevVoiceList fills an entry from an HTTP flow, but only for ICS-capable devices
 * with numeric ids. The request language comes from getSavedLanguage. A single listener gets the
 * device id and enabled voice whenever a load stores data or updateEnableVoice runs.
 * clearPlayingState and getLabelIconMap change flags on the cached VoiceIcon objects in place.
 * Callers therefore share those objects, and the getters return null or empty until a load has
 * stored data.
 */
package com.landalia.device_setting.tdevice.smart_voice

import android.text.TextUtils
import app.app.AppBuildInfo
import com.landalia.api_dev_list.api.IDevPayServerApi
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.device_setting.entity.LanguageType
import com.landalia.device_setting.entity.VoiceIcon
import com.landalia.device_setting.entity.VoiceListData
import com.landalia.device_setting.entity.VoiceListResult
import com.landalia.lib_json_kit.GsonKit
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import text.StringFormatter
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.locale2.DeviceUtils2
import app.componentlocator.ServiceLocator
import logging.Logger2
import app.numparse.parseLong
import app.prefs2.DeviceSpCache

object VoiceMgr {

    /**
     * Entries are only added by a successful load and only dropped by removeVoiceList, so stale
     * data stays until it is overwritten.
     */
    private var voiceListMap = mutableMapOf<String, VoiceListData>()

    /**
     * Holds at most one listener, so each setVoiceChangeListener call replaces the previous one.
     */
    private var voiceChangeListener: ((String, VoiceIcon?) -> Unit)? = null

    fun hasVoiceList(deviceId: String) = voiceListMap.containsKey(deviceId)

    fun removeVoiceList(deviceId: String) {
        voiceListMap.remove(deviceId)
    }

    /**
     *  update enableVoice
     */
    fun updateEnableVoice(deviceId: String, voice: VoiceIcon) {
        voiceListMap[deviceId]?.enableVoice = voice
        voiceListMap[deviceId]?.let { voiceListMap.put(deviceId, it) }
        // The listener fires even when the device has no cached entry, in which case nothing was
        // stored.
        getVoiceChangeListener()?.invoke(deviceId, voice)
    }

    /**
     *  load voice list from server
     *  @param loadFinish called when the request succeeded or failed
     */
    fun loadDevVoiceList(deviceId: String, loadFinish: (() -> Unit)?) {
        // A missing IDevPayServerApi service counts as unsupported.
        val canLoadVoiceList = ServiceLocator.getInstance().getService(IDevPayServerApi::class.java)
            ?.devSupportICS(deviceId) ?: false
        // only ics support device can load voice list
        // only number device id can load voice list
        if (canLoadVoiceList && StringFormatter.isNumeric(deviceId)) {
            // A new MainScope is created for each call, so the coroutine runs on the main
            // dispatcher and is tied to no screen's lifecycle.
            MainScope().launch {
                // If the account service, its manager or the HTTP service is absent, the chain
                // yields null and nothing is collected, so loadFinish is never called.
                ServiceLocator.getInstance().getService(AccountMgrApi::class.java)?.getAccountMgr()?.getHttpService()
                    ?.getTalkVoiceList(deviceId.parseLong(), getSavedLanguage())
                    ?.collect { action ->
                        when (action) {
                            is HttpAction.Success -> {
                                val voiceListResult = GsonKit.fromJson(
                                    action.data?.toString(), VoiceListResult::class.java
                                )
                                // If parsing gives null or the result has no data, the cache and
                                // listener are left alone, but loadFinish still runs.
                                voiceListResult?.data?.let {
                                    voiceListMap[deviceId] = it
                                    getVoiceChangeListener()?.invoke(deviceId, it.enableVoice)
                                }
                                loadFinish?.invoke()
                            }

                            is HttpAction.Fail -> {
                                // A failure keeps whatever entry was cached before.
                                loadFinish?.invoke()
                            }

                            is HttpAction.Loading -> {
                            }
                        }
                    }
            }
        } else {
            // loadFinish is not called on this path either.
            Logger2.debug(
                "VoiceMgr", "device not support ICS or deviceId is not num:$deviceId"
            )
        }
    }

    fun setVoiceChangeListener(voiceChangeListener: ((String, VoiceIcon?) -> Unit)?) {
        this.voiceChangeListener = voiceChangeListener
    }

    fun getVoiceChangeListener(): ((String, VoiceIcon?) -> Unit)? = voiceChangeListener

    fun getIcsUrl(deviceId: String): String? = voiceListMap[deviceId]?.icsUrl

    /**
     * get saved language from cache
     */
    fun getSavedLanguage(): String? {
        // The fallback value is returned but not written back to the cache, so the locale is
        // checked again on each call.
        var language = DeviceSpCache.getInstance().getSmartVoiceLanguage()
        Logger2.info("VoiceMgr", "save VoiceLanguage:$language")
        if (TextUtils.isEmpty(language)) {
            // For example, with nothing saved and a Chinese device locale, this returns
            // LanguageType.CHINESE.value.
            language = if (DeviceUtils2.isChineseLanguage(AppBuildInfo.application)) {
                LanguageType.CHINESE.value
            } else {
                LanguageType.ENGLISH.value
            }
        }
        return language
    }

    /**
     * Resets the playing flag on every icon under every label of the device's entry.
     */
    fun clearPlayingState(deviceId: String) {
        voiceListMap[deviceId]?.let {
            it.labelList?.let { labelList ->
                labelList.forEach { labelIcon ->
                    run {
                        labelIcon.iconList?.forEach { voice ->
                            voice.playing = false
                        }
                    }
                }
                voiceListMap[deviceId] = it
            }
        }
    }

    /**
     * Builds a new map of label to icon list. It skips labels whose label or list is null, and a
     * repeated label overwrites the earlier one. The lists are the cached ones, so their selected
     * flags change in the cache too.
     */
    fun getLabelIconMap(deviceId: String): MutableMap<String, List<VoiceIcon>> {
        val voiceListData = voiceListMap[deviceId]
        val labelIconMap = mutableMapOf<String, List<VoiceIcon>>()
        voiceListData?.labelList?.forEach {
            val label = it.label
            val iconList = it.iconList
            if (label != null && iconList != null) {
                // Marks as selected only the icons whose voiceId matches the enabled voice. For
                // example, with icons 1 and 2 and enabled voice 2, only the second is selected.
                iconList.forEach { voice ->
                    voice.selected = voice.voiceId == voiceListData.enableVoice?.voiceId
                }
                labelIconMap[label] = iconList
            }
        }
        return labelIconMap
    }

    fun getEnableVoice(deviceId: String): VoiceIcon? {
        return voiceListMap[deviceId]?.enableVoice
    }


}
