/*
 * Manages a device's voice prompts. It loads system and user voice resources from the server,
 * splits them into two lists, marks the one the device currently uses, and writes a chosen
 * resource, or the enabled flag, to the device. After a query, the caller hands the entity list to
 * initItemList. That call fills voiceMap through getDifferentVoice and posts the display rows to
 * itemListEvent. playVoice and setSecondSysVoice read voiceMap, so they only find anything after
 * initItemList has run. Device writes change the cached ProWritable first and undo the change on
 * failure. Results reach the UI through the LiveData fields.
 */
package com.landalia.compo_impl_dev_setting.audio

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.gw.player.constants.AudioCodecId
import com.gw.player.entity.AudioFormat
import com.gw.player.kits.AudioFileTransformKits
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_impl_dev_setting.audio.entity.VoiceDeleteFailedInfo
import com.landalia.compo_impl_dev_setting.audio.entity.VoiceHttpEntity
import com.landalia.compo_impl_dev_setting.audio.entity.VoiceInfoEntity
import com.landalia.compo_impl_dev_setting.audio.entity.VoiceInfoExtendEntity
import com.landalia.compo_impl_dev_setting.audio.recorder.AudioPlayer
import com.landalia.compo_impl_dev_setting.audio.viewmodel.HttpResultObserver
import com.landalia.compo_impl_dev_setting.audio.viewmodel.HttpVMSubscriber
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.lib_json_kit.GsonKit
import com.landalia.lib_json_kit.GsonUtils
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.ProWritable
import com.landalia.t_saas.http.resupload.FileResHttpViaP2PMgr
import com.landalia.t_saas.http.resupload.ResUploadUtils
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.devicecache.DeviceInfoUtils
import app.device.LanguageIndexUtil
import app.util4.StorageTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import eventlist.EventListItem
import java.io.File

class AudioViewModel : ABaseVM() {
    companion object {
        const val KEY_SYSTEM_VOICE: String = "key_system_voice"
        const val KEY_CUSTOMER_VOICE: String = "key_customer_voice"
        const val KEY_KEYWORD_LANGUAGE: String = "language"
        const val TAG = "AudioViewModel"
    }

    val itemListEvent = MutableLiveData<List<EventListItem>>()
    val openEvent = MutableLiveData<Boolean>()
    val currentFileEvent = MutableLiveData<String>()
    /**
     * Filled by getDifferentVoice with exactly two keys, KEY_SYSTEM_VOICE and KEY_CUSTOMER_VOICE;
     * both lists are replaced on every rebuild.
     */
    val voiceMap = HashMap<String, ArrayList<VoiceInfoEntity>>()

    /**
     * Linear search over both lists that returns the first entity whose resId equals fileId, or
     * null when voiceMap is empty or has no match.
     */
    private fun getAMRUrlFromFileId(fileId: String): VoiceInfoEntity? {
        for ((_, list) in voiceMap.entries) {
            list.forEach {
                if (fileId == it.resId) {
                    return it
                }
            }
        }
        return null
    }

    val amrFileEntity = MutableLiveData<VoiceInfoEntity>()

    /**
     * Builds baseDir/userId/deviceId/fileId with the user id taken from the AccountSPApi service;
     * playVoice appends ".amr" to this path.
     */
    fun getAudioPath(deviceId: String, fileId: String): String {
        val userId = ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.userId
        return StorageTools.getBaseDir() + File.separator +
                userId + File.separator + deviceId + File.separator + fileId
    }

    /**
     * Does nothing when fileId is not in voiceMap or its entity has no url; otherwise it passes
     * both the local AMR path and the remote url to the player.
     */
    internal fun playVoice(deviceId: String, fileId: String) {
        val pathName = getAudioPath(deviceId, fileId)
        val amrPath = "$pathName.amr"
        val entity = getAMRUrlFromFileId(fileId)
        entity?.url?.let {
            AudioPlayer.instance.play(amrPath, it, AudioPlayCallback())
        }
    }

    class AudioPlayCallback : AudioPlayer.PlaybackListener {
        override fun onStart() {}

        override fun onProgress(progress: Int, duration: Int) {
            Logger2.info(TAG, "play onPositionChange:$progress,duration:$duration")
        }

        override fun onStop() {
        }
    }

    /**
     * Completes a setCurrentFile write. The resId rollback on failure happens in setCurrentFile's
     * wrapper before onFailure is called here, so this class only logs failures.
     */
    class SetCurrentFileCallback(
        private val fileId: String,
        private val deviceId: String,
        private val writable: ProWritable,
        private val model: AudioViewModel,
        private val autoPlay: Boolean
    ) : IotDeviceWriteUtils.WriteCallback {
        override fun onSuccess() {
            Logger2.info(TAG, "setCurrentFile success:$fileId")
            // Stores the writable, which already carries the new resId, so later getResId calls
            // see the new selection.
            DeviceInfoUtils.getInstance().updateProWritable(deviceId, writable)
            model.currentFileEvent.postValue(fileId)
            if (autoPlay){
                model.playVoice(deviceId, fileId)
            }
        }

        override fun onFailure(errorCode: Int, errorMsg: String?) {
            Logger2.info(TAG, "setCurrentFile failed:$errorCode")
        }
    }

    /**
     * Rebuilds voiceMap and mVoiceNameList from the server list. Each entity's desc must parse as
     * JSON into a VoiceInfoExtendEntity with a non-empty name; any other entity is logged and
     * dropped from both lists. An entity is checked when its resId equals the device's current
     * resId.
     */
    private fun getDifferentVoice(deviceId: String,
                                  voiceInfoEntityList: ArrayList<VoiceInfoEntity>): MutableMap<String, ArrayList<VoiceInfoEntity>> {
        mVoiceNameList.clear()
        voiceMap.remove(KEY_SYSTEM_VOICE)
        voiceMap.remove(KEY_CUSTOMER_VOICE)
        val systemVoiceList = ArrayList<VoiceInfoEntity>()
        val customerVoiceList = ArrayList<VoiceInfoEntity>()
        var isExitResId = false // 是否存在服务的resId
        val currentFile = DeviceInfoUtils.getInstance().getResId(deviceId)
        Logger2.info(TAG, "currentFile = $currentFile")
        voiceInfoEntityList.forEach {
            Logger2.info(TAG, "voiceInfoEntity.desc = ${it.desc}")
            val extendData = GsonKit.fromJson(it.desc, VoiceInfoExtendEntity::class.java)
            if (extendData != null && !TextUtils.isEmpty(extendData.name) ){
                it.extendData = extendData
                it.viewType = 0
                extendData.checked = it.resId == currentFile
                if (extendData.checked) {
                    Logger2.info(TAG, "isExitResId = ${it.resId}")
                    isExitResId = true
                }
                if (it.isSystem()) {
                    systemVoiceList.add(it)
                } else {
                    customerVoiceList.add(it)
                    val name = extendData.name ?: ""
                    // Only user voices contribute names, which lets callers check new names
                    // against existing ones.
                    mVoiceNameList.add(name)
                }
            } else {
                Logger2.error(TAG, "getDifferentVoice -> voiceInfoEntity数据异常： $it")
            }
        }
        //防止服务器下发的resId在服务器不存在,重置默认语音, 否则会出现都是未选中状态
        if (!isExitResId) {
            Logger2.info(TAG, "isExitResId = $isExitResId")
            for (item in systemVoiceList) {
                Logger2.info(TAG, "item =  ${item.resId}")
                val alias = item.extendData?.alias
                // Example: the device reports "abc", no resId matches, and a system item has alias
                // "abc" and resId "r7"; "r7" is written to the device without auto-play. That item
                // is marked clickable but not checked.
                if (alias != null && alias == currentFile) {
                    item.clickable = true
                    val resId = item.resId
                    if (resId != null) {
                        updateResId(deviceId, resId)
                    }
                    isExitResId = true
                    break
                }
            }
        }

        //还是为false, 说明系统列表不匹配
        if (!isExitResId && systemVoiceList.isNotEmpty()) {
            // This runs before the sort below, so the default is the first system item in server
            // order, not the one with the lowest num.
            systemVoiceList[0].clickable = true
            val resId = systemVoiceList[0].resId
            if (resId != null){
                updateResId(deviceId, resId)
            }
            Logger2.warn(TAG, "Set the first res as the default res.")
        }

        if (systemVoiceList.size > 1) {
            // Orders by extendData.num ascending; compareValues puts entries with a null num
            // first.
            systemVoiceList.sortWith(VoiceNumComparator())
        }
        voiceMap[KEY_SYSTEM_VOICE] = systemVoiceList
        voiceMap[KEY_CUSTOMER_VOICE] = customerVoiceList
        return voiceMap
    }

    /**
     * Writes the resource without playing it; success is still reported through currentFileEvent.
     */
    private fun updateResId(deviceId: String, resId: String) {
        setCurrentFile(deviceId, resId, false)
    }

    /**
     * Converts the recorded PCM file to AMR on the IO dispatcher, under the entity's saveFileName
     * in the device directory. amrFileEntity receives the entity when errorCode is 0 and null
     * otherwise, so observers must handle null.
     */
    private fun uploadVoiceInfo(deviceId: String, voiceInfoEntity: VoiceInfoEntity) {
        val pcmPath = StorageTools.getDeviceDir(deviceId) + voiceInfoEntity.extendData?.saveFileName + ".pcm"
        val amrPath = StorageTools.getDeviceDir(deviceId) + voiceInfoEntity.extendData?.saveFileName + ".amr"
        Logger2.info(TAG, "pcmPath = $pcmPath" + ",  amrPath = " + amrPath)
        val audioFormat = AudioFormat(AudioCodecId.AMR,
            8000, 160, 1, 16, 0)
        viewModelScope.launch(Dispatchers.IO) {
            val info = AudioFileTransformKits.transformPcmToEncodeFile(pcmPath, amrPath, audioFormat)
            withContext(Dispatchers.Main){
                if (info.errorCode == 0) {
                    Logger2.info(TAG, "pcm2Amr success, " + voiceInfoEntity.extendData)
                    amrFileEntity.postValue(voiceInfoEntity)
                } else {
                    Logger2.info(TAG, "pcm2Amr failed")
                    amrFileEntity.postValue(null)
                }
            }
        }
    }

    /**
     * Typed on Any and casts each argument, so it must only sort lists of VoiceInfoEntity.
     */
    class VoiceNumComparator : Comparator<Any> {
        override fun compare(arg0: Any, arg1: Any): Int {
            val num1: Int? = (arg0 as VoiceInfoEntity).extendData?.num
            val num2: Int? = (arg1 as VoiceInfoEntity).extendData?.num
            return compareValues(num1, num2)
        }
    }

    /**
     * Names of the user voices from the last getDifferentVoice run; cleared at the start of each
     * run.
     */
    val mVoiceNameList = ArrayList<String>()

    fun checkAddStatus(): Boolean {
        // True while fewer than 5 user voices exist, and also when the user list is absent.
        // initItemList uses the same limit of 5 to disable the add row.
        return voiceMap[KEY_CUSTOMER_VOICE]?.size ?: 0 < 5
    }

    fun updateAfterDelete(infoEntity: VoiceInfoEntity) {
        val list = itemListEvent.value
        list?.indexOf(infoEntity)
    }

    /**
     * Builds a checked entity for a new recording and starts only the local AMR conversion; the
     * result arrives through amrFileEntity. Duration is stored in milliseconds, so time 2.5
     * becomes 2500.
     */
    fun onAddVoiceSuccess(
        filePath: String,
        fileName: String,
        saveFileName: String,
        time: Float,
        deviceId: String
    ) {
        Logger2.info(TAG, "onAddVoiceSuccess filePath : $filePath")
        val voiceInfoEntity = VoiceInfoEntity()
        voiceInfoEntity.extendData = VoiceInfoExtendEntity()
        voiceInfoEntity.extendData?.name = fileName
        voiceInfoEntity.extendData?.saveFileName = saveFileName
        voiceInfoEntity.extendData?.duration = time * 1000
        voiceInfoEntity.extendData?.playUrl = filePath
        voiceInfoEntity.extendData?.checked = true
        uploadVoiceInfo(deviceId, voiceInfoEntity)
    }

    /**
     * The server description is the JSON of extendData. The result is delivered through the
     * subscriber's LiveData, observed for the owner's lifecycle.
     */
    fun uploadRecordingFile(
        voiceInfoEntity: VoiceInfoEntity,
        filePath: String,
        owner: LifecycleOwner,
        observer: HttpResultObserver<VoiceInfoEntity>
    ) {
        val desc = GsonUtils.toJson(voiceInfoEntity.extendData)
        Logger2.info(TAG, "uploadRecordingFile desc : $desc")
        val type = VoiceInfoEntity::class.java
        val subscriber = HttpVMSubscriber(type)
        subscriber.liveData.observe(owner, observer.observer)
        // Resource type 4 is the same type that both list queries filter on.
        ResUploadUtils.uploadResFileToServer(4, filePath, -1, desc, subscriber)
    }

    fun deleteVoiceResourceFile(
        resId: String,
        owner: LifecycleOwner,
        observer: HttpResultObserver<VoiceDeleteFailedInfo>
    ) {
        // The server call takes a list of ids; this method always sends a single one.
        val fileIds = ArrayList<String>()
        fileIds.add(resId)
        val subscriber = HttpVMSubscriber(VoiceDeleteFailedInfo::class.java)
        subscriber.liveData.observe(owner, observer.observer)
        FileResHttpViaP2PMgr.getInstance().viaP2PService.deleteResFileAtServer(
            fileIds,
            subscriber
        )
    }

    fun modifyResourceFile(
        resId: String,
        desc: VoiceInfoExtendEntity,
        owner: LifecycleOwner,
        observer: HttpResultObserver<VoiceDeleteFailedInfo>
    ) {
        val subscriber = HttpVMSubscriber(VoiceDeleteFailedInfo::class.java)
        subscriber.liveData.observe(owner, observer.observer)
        FileResHttpViaP2PMgr.getInstance().viaP2PService.modifyResFileInfo(
            resId,
            GsonUtils.toJson(desc),
            subscriber
        )
    }

    /**
     * Returns silently when the device has no cached writable or resFile value. openEvent reports
     * set on success and its opposite on failure, so a UI toggle can revert.
     */
    fun openOrCloseResFile(deviceId: String, set: Boolean) {
        val writable = DeviceInfoUtils.getInstance().getWritable(deviceId) ?: return
        val fileValue = writable.resFile?.fileValue ?: return
        // 3 marks the resource file as enabled and 2 as disabled. The cached writable is changed
        // before the device confirms and restored if the write fails.
        val oldSupportFunc = fileValue.supportFunc
        fileValue.supportFunc = if (set) 3 else 2
        val fileJson = GsonUtils.toJson(fileValue)
        IotDeviceWriteUtils.getInstance().setResFile(deviceId, fileJson,
            object : IotDeviceWriteUtils.WriteCallback {
                override fun onSuccess() {
                    openEvent.postValue(set)
                    DeviceInfoUtils.getInstance().updateProWritable(deviceId, writable)
                    /**
                     * 开启状态，如果不存在当前播放id，则设置默认系统语音（第2项）
                     */
                    val currentFile = DeviceInfoUtils.getInstance().getResId(deviceId)
                    Logger2.info(TAG, "resId = $currentFile")
                    // Only when enabling and the device has no resId does it schedule a default
                    // system voice.
                    if (TextUtils.isEmpty(currentFile) && set) {
                        // viewModelScope ties this to the ViewModel and runs it on the main
                        // thread. After 1.5 s it writes index 0 of the system list, once
                        // voiceMap has been filled.
                        viewModelScope.launch {
                            delay(1500)
                            setSecondSysVoice(deviceId)
                        }
                    }
                }

                override fun onFailure(errorCode: Int, errorMsg: String?) {
                    fileValue.supportFunc = oldSupportFunc
                    openEvent.postValue(!set)
                }
            })
    }


    /**
     * 加载用户自用语音列表
     */
    fun queryCustomerVoiceList(
        owner: LifecycleOwner,
        observer: HttpResultObserver<VoiceHttpEntity>
    ) {
        val resTypeList = ArrayList<Int>().apply {
            add(4)
        }

        val subscriber = HttpVMSubscriber(VoiceHttpEntity::class.java)
        subscriber.liveData.observe(owner, observer.observer)
        FileResHttpViaP2PMgr.getInstance().viaP2PService
            .queryAllResFileList(20, 0, resTypeList,
                0, null, subscriber)
    }

    /**
     * 加载系统语音列表
     */
    fun querySysVoiceList(
        owner: LifecycleOwner,
        observer: HttpResultObserver<VoiceHttpEntity>
    ) {
        val resTypeList = ArrayList<Int>().apply {
            add(4)
        }
        val subscriber = HttpVMSubscriber(VoiceHttpEntity::class.java)
        subscriber.liveData.observe(owner, observer.observer)
        // The keyword joins "language", an underscore and the app's language index; for example,
        // index 3 gives "language_3".
        val index = LanguageIndexUtil.getLanguageIndexWithGreek(AppBuildInfo.application)
        val keyWord = KEY_KEYWORD_LANGUAGE + "_" + index
        Logger2.info(TAG, "keyWord:$keyWord")
        FileResHttpViaP2PMgr.getInstance().viaP2PService
            .queryAllResFileList(20, 0,
                resTypeList, 1, keyWord, subscriber)
    }

    /**
     * Returns without writing when the writable or its resFile value is missing. The cached
     * fileValue gets the new resId before the device confirms the write; the failure path restores
     * the old resId so the cache matches the device again.
     */
    fun setCurrentFile(deviceId: String, fileId: String, autoPlay: Boolean) {
        val writable = DeviceInfoUtils.getInstance().getWritable(deviceId)
        Logger2.info(TAG, "setCurrentFile: fileId = $fileId and deviceId = $deviceId and proWritable = $writable")
        if (writable == null) return
        val fileValue = writable.resFile?.fileValue ?: return
        val oldResId = fileValue.resId
        fileValue.resId = fileId
        val data = GsonUtils.toJson(fileValue)
        Logger2.info(TAG, "data = $data")
        val callback = SetCurrentFileCallback(fileId, deviceId, writable, this, autoPlay)
        IotDeviceWriteUtils.getInstance().setResFile(deviceId, data,
            object : IotDeviceWriteUtils.WriteCallback {
                override fun onSuccess() {
                    callback.onSuccess()
                }

                override fun onFailure(errorCode: Int, errorMsg: String?) {
                    fileValue.resId = oldResId
                    callback.onFailure(errorCode, errorMsg)
                }
            })
    }

    /**
     * 开启状态，如果不存在当前播放id，则设置默认系统语音（第2项）
     */
    fun setSecondSysVoice(deviceId: String) {
        Logger2.info(TAG, "deviceId = $deviceId")
        // Both guards cover calls made before initItemList has filled voiceMap, for example when
        // the delayed call from openOrCloseResFile fires before the list loads.
        if (voiceMap.isEmpty()) {
            Logger2.error(TAG, "voiceMap is empty")
            return
        }
        val systemVoiceList: ArrayList<VoiceInfoEntity>? = voiceMap[KEY_SYSTEM_VOICE]
        if (systemVoiceList.isNullOrEmpty()) {
            Logger2.error(TAG, "voiceMap[KEY_SYSTEM_VOICE] is empty")
            return
        }
        // After the sort in getDifferentVoice, index 0 is the system voice with the lowest num,
        // with entries whose num is null placed first.
        voiceMap[KEY_SYSTEM_VOICE]?.get(0)?.resId?.let { setCurrentFile(deviceId, it, false) }
    }

    /**
     * Row order is: system header, system voices, user header, user voices, then the add row.
     * viewType 1 marks headers, 0 marks voices and 2 marks the add row. The system header appears
     * only when system voices exist; the user header always appears.
     */
    fun initItemList(deviceId: String, voiceEntityList: ArrayList<VoiceInfoEntity>) {
        // Returns the same map object as the voiceMap field, so this local name refers to that
        // field's data.
        val voiceMap = getDifferentVoice(deviceId, voiceEntityList)
        val currentList = itemListEvent.value
        // Reuse and clear the existing list when it has items, otherwise start a new one
        val eventList: MutableList<EventListItem> =
            if (!currentList.isNullOrEmpty()) (currentList as MutableList<EventListItem>).apply { clear() }
            else ArrayList()
        val systemTitle = VoiceInfoEntity().apply {
            viewType = 1
            desc = AppBuildInfo.application?.getString(R.string.sa)
        }
        val systemList = voiceMap[KEY_SYSTEM_VOICE]

        if (!systemList.isNullOrEmpty()) {
            eventList.add(systemTitle)
            eventList.addAll(systemList)
        }
        val addTitle = VoiceInfoEntity().apply {
            viewType = 1
            desc = AppBuildInfo.application?.getString(R.string.J9)
        }
        eventList.add(addTitle)
        voiceMap[KEY_CUSTOMER_VOICE]?.let { eventList.addAll(it) }
        val addEvent: VoiceInfoEntity = VoiceInfoEntity().apply {
            viewType = 2
            // The user list is always set by getDifferentVoice just above, so this non-null
            // assertion holds here. At 5 or more user voices the add row stays unclickable.
            if (voiceMap[KEY_CUSTOMER_VOICE]?.size!! >= 5) {
                clickable = false
            }
        }
        eventList.add(addEvent)
        // postValue delivers the rows on the main thread, so this call can come from any thread.
        itemListEvent.postValue(eventList)
    }
}
