/*
 * Sends commands to remote devices through a native message layer and routes the JSON replies back
 * to the callers. Each send registers a pending entry in a shared map, keyed by message id,
 * device, cmd and a sub-command value. The native send then runs on an IO thread, and results are
 * delivered on the main thread under a timeout in seconds. Incoming replies and events arrive as
 * JSON bytes through onReceiveRemoteMsg and onEventNotify. These look up the matching pending
 * entries or notify the registered listeners. The p2p file helpers read and write per-thread files
 * under the path set by setSavePath, and return 0 until it is set.
 */
package com.landalia.p2p.message

import android.os.Handler
import android.os.Looper
import app.cache.MultiResultObserver
import app.cache.RequestFinishListener
import app.cache.ResultListener
import app.cache.TimedEntry
import com.landalia.p2p.entity.ClearAlarmCodeGroup
import com.landalia.p2p.entity.DevMsg
import com.landalia.p2p.entity.GetAlarmPictureFile
import com.landalia.p2p.entity.GetDevSettings
import com.landalia.p2p.entity.GetDevStatus
import com.landalia.p2p.entity.GetDevVersion
import com.landalia.p2p.entity.GetSDAvList
import com.landalia.p2p.entity.GwEventMsg
import com.landalia.p2p.entity.GwMsgWakeDevBySetCmd
import com.landalia.p2p.entity.GwReceiveMsgEntity
import com.landalia.p2p.entity.HttpProxy
import com.landalia.p2p.entity.SendCmdToFriends
import com.landalia.p2p.entity.SendExtendedCmd
import com.landalia.p2p.entity.SendMsgToFriends
import com.landalia.p2p.entity.SetAlarmCodeStatus
import com.landalia.p2p.entity.SetBindAlarmId
import com.landalia.p2p.entity.SetDevEmail
import com.landalia.p2p.entity.SetDevEmailWithSmtp
import com.landalia.p2p.entity.SetDevPwd
import com.landalia.p2p.entity.SetDevSettings
import com.landalia.p2p.entity.SetDevTime
import com.landalia.p2p.entity.SetDevWifi
import com.landalia.p2p.entity.SetInitPwd
import com.landalia.p2p.entity.SetRtspPwd
import com.landalia.p2p.utils.FileUtils2
import com.landalia.p2p.utils.GwJavaToCStructKits
import com.landalia.p2p.utils.JsonUtils
import com.landalia.p2p.utils.LogUtils2
import com.landalia.p2p.utils.ProtocolKits
import com.landalia.p2p.utils.rxjava.ResultThrowable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

class GwMessageMgr private constructor() : GwMsgService, RequestFinishListener {

    private val nativeMgr: GwMsgMgrNative = GwMsgMgrNative()
    /**
     * Pending requests, shared by the IO send thread, the reply callback and the finish callback.
     * Each entry holds the Rx emitter (keys) and the caller's listener (owner).
     */
    private val observerMap: ConcurrentHashMap<GwMsgKey, TimedEntry<String>> = ConcurrentHashMap()
    private val eventListeners = CopyOnWriteArrayList<MsgEventListener>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var savePath: String? = null

    /**
     * Clears pending entries and listeners before the native uninit, so replies that arrive
     * afterwards match nothing.
     */
    fun release() {
        observerMap.clear()
        eventListeners.clear()
        nativeMgr.nMsgMgrUnInit()
    }

    fun init() {
        observerMap.clear()
        eventListeners.clear()
        nativeMgr.nMsgMgrInit()
    }

    /**
     * Turns each supported DevMsg subtype into a native-built byte payload; SendExtendedCmd passes
     * its bytes unchanged. GetAlarmPictureFile and HttpProxy start their own send paths and yield
     * null, so the byte send below is skipped for them.
     */
    override fun queryDevInfo(inputParams: DevMsg, timeOut: Int, subCmd: Int, listener: ResultListener<String>) {
        val byteArray: ByteArray? = when (inputParams) {
            is SetDevTime -> GwJavaToCStructKits.nBuilderSettingDevTime(inputParams.settingTime)
            is SetDevEmail -> GwJavaToCStructKits.nSetRobotEmail(inputParams.emailData)
            is SetDevEmailWithSmtp -> GwJavaToCStructKits.nSetRobotEmailWithSMTP(
                inputParams.option, inputParams.emailAddress, inputParams.sptPort, inputParams.sptServer,
                inputParams.sptUser, inputParams.sptPwd, inputParams.subject, inputParams.content,
                inputParams.encryptType, inputParams.reServer, inputParams.wReServer
            )
            is SetDevWifi -> GwJavaToCStructKits.nSetNPCWifi(inputParams.wifiType, inputParams.wifiName, inputParams.wifiPwd)
            is SetAlarmCodeStatus -> GwJavaToCStructKits.nSetAlarmCodeStatus(
                inputParams.count, inputParams.dwType, inputParams.groups, inputParams.items
            )
            is ClearAlarmCodeGroup -> GwJavaToCStructKits.nClearAlarmCodeGroup(inputParams.groupId)
            is SetBindAlarmId -> GwJavaToCStructKits.nSetBindAlarmId(inputParams.count, inputParams.data)
            is SetInitPwd -> GwJavaToCStructKits.nSetInitPassword(
                inputParams.newPasswd, inputParams.rtspPwd, inputParams.appId, inputParams.encrypt
            )
            is SendMsgToFriends -> GwJavaToCStructKits.nSendMessageToFriends(
                inputParams.desId, inputParams.msgId, inputParams.messageBody
            )
            is SendCmdToFriends -> GwJavaToCStructKits.nSendCmdToFriends(inputParams.cmdData)
            is GetDevSettings -> GwJavaToCStructKits.nGetRobotSettings()
            is GetDevVersion -> GwJavaToCStructKits.nGetDeviceVersion()
            is SetDevSettings -> GwJavaToCStructKits.nSetRobotSettings(inputParams.settingId, inputParams.settingValue)
            is SetDevPwd -> GwJavaToCStructKits.nSetRobotDevicePwd(
                inputParams.settingId, inputParams.settingValue, inputParams.rtspPwd, inputParams.entryPwd
            )
            is SetRtspPwd -> GwJavaToCStructKits.nSetRTSPPwd(
                inputParams.settingId, inputParams.settingValue, inputParams.newRTSPPwd, inputParams.oldRTSPwd
            )
            is SendExtendedCmd -> inputParams.extendedData
            is GetSDAvList -> GwJavaToCStructKits.nGetRobotRecordList(inputParams.startDateTime, inputParams.endDateTime)
            is GwMsgWakeDevBySetCmd -> GwJavaToCStructKits.nAwakenSetRobotSettings(inputParams.settingId, inputParams.settingValue)
            is GetAlarmPictureFile -> {
                sendAlarmImgParams(inputParams, timeOut, listener)
                null
            }
            is HttpProxy -> {
                sendHttpProxyParams(inputParams, timeOut, listener)
                null
            }
            else -> null
        }

        byteArray?.let {
            sendRemoteBytes(inputParams.deviceId, inputParams.devicePwd, inputParams.cmd, inputParams.extraValue,
                it, timeOut, inputParams.successWhenAck, subCmd, inputParams.repeatable, listener)
        }
    }

    /**
     * The native alarm-image call is the task's send step, and its boolean result decides whether
     * the request stays pending or fails with 1001. Repeats are always allowed here.
     */
    fun sendAlarmImgParams(inputParams: GetAlarmPictureFile, timeOut: Int, listener: ResultListener<String>) {
        val task = object : RemoteCmdTask {
            override fun checkDevReady(msgId: Long): Boolean {
                return nativeMgr.nGetDevAlarmImg(inputParams.deviceId3.toInt(), inputParams.devicePwd3.toInt(),
                    inputParams.pictureServerPath, inputParams.localSavePath)
            }
        }

        sendRemoteMsgInternal(
            inputParams.deviceId, inputParams.cmd, inputParams.extraValue,
            timeOut, inputParams.successWhenAck3, true, listener, task
        )
    }

    fun sendHttpProxyParams(inputParams: HttpProxy, timeOut: Int, listener: ResultListener<String>) {
        // Written by checkDevReady on the IO thread and read back by resolveMsgId right after,
        // inside startSendWithNet.
        var resultId: Long = 0

        // The native proxy call returns its own message id, which replaces the generated one
        val task = object : RemoteCmdTask {
            override fun resolveMsgId(msgId: Long): Long = resultId

            override fun checkDevReady(msgId: Long): Boolean {
                resultId = nativeMgr.nSendHttpProxy(inputParams.proxyData)
                return resultId > 0
            }
        }

        sendRemoteMsgInternal(
            inputParams.deviceId, inputParams.cmd, inputParams.extraValue,
            timeOut, inputParams.successWhenAck8, true, listener, task
        )
    }

    override fun queryDevState(inputParams: DevMsg, listener: ResultListener<String>) {
        // Fixed 8-second timeout and sub-command 0.
        queryDevInfo(inputParams, 8, 0, listener)
    }

    override fun addListener(eventListener: MsgEventListener) {
        // Duplicate registrations are ignored, so a listener receives each event once.
        if (!eventListeners.contains(eventListener)) {
            eventListeners.add(eventListener)
        }
    }

    /**
     * Returns false when the listener was not registered.
     */
    override fun removeListener(eventListener: MsgEventListener): Boolean = eventListeners.remove(eventListener)

    override fun getDevsStatusInfo(inputParams: GetDevStatus, listener: ResultListener<String>, timeOut: Int, extra: Int, subCmd: Byte) {
        // The byte subCmd goes only to the native status call. The map key's sub-command field
        // takes extraValue.
        sendRemoteMsgInternal(
            inputParams.deviceId, inputParams.cmd, inputParams.extraValue,
            timeOut, inputParams.successWhenAck5, true, listener,
            DevsStatusCmdTask(inputParams, this, subCmd)
        )
    }

    /**
     * Called with the key the observer holds, which startSendWithNet may have replaced through
     * setMapKey. Removing it ends matching for that request.
     */
    override fun onRequestFinished(mapKey: GwMsgKey) {
        observerMap.remove(mapKey)
        LogUtils2.logInfo(TAG, "onObserverFinish remove:$mapKey, map size after remove:${observerMap.size}")
    }

    fun sendRemoteBytes(
        deviceId: String, devicePwd: String, cmd: Int, extraValue: Int, bytes: ByteArray,
        timeOut: Int, successWhenAck: Boolean, subCmd: Int, allowRepeat: Boolean, listener: ResultListener<String>
    ) {
        // Callers' extraValue fills the key's sub-command slot in sendRemoteMsgInternal, while
        // this method's subCmd only goes into the packet built by DevRemoteMsgTask.
        sendRemoteMsgInternal(
            deviceId, cmd, extraValue, timeOut, successWhenAck, allowRepeat, listener,
            DevRemoteMsgTask(deviceId, devicePwd, subCmd, bytes, this)
        )
    }

    fun sendRemoteMsgInternal(
        deviceId: String, cmd: Int, subCmd: Int, timeOut: Int, successWhenAck: Boolean,
        allowRepeat: Boolean, listener: ResultListener<String>, task: RemoteCmdTask
    ) {
        // A fresh id per call. The duplicate check below ignores it and compares only device, cmd
        // and the sub-command value.
        val msgId = MsgIdGenerator.nextId()
        val msgKey = GwMsgKey(msgId, deviceId, cmd, subCmd)
        val existSameMsg = containsSameKey(msgKey)

        // With allowRepeat false, a pending message with the same device, cmd and sub-command
        // rejects the call at once with 1002. Nothing is sent and nothing is registered.
        if (!allowRepeat && existSameMsg) {
            LogUtils2.logDebug(TAG, "sendRemoteMsg error:exist same msg in map")
            listener.onError(1002, "repeat send msg")
            return
        }

        // This manager is passed as the finish listener, so a finished request can remove its map
        // entry through onRequestFinished.
        val msgObserver = MultiResultObserver(listener, msgKey, this)

        // Send on a background thread, deliver on the main thread, and fail with a timeout error if no reply arrives
        Observable.create<String> { emitter ->
            startSendWithNet(existSameMsg, task, msgId, msgKey, deviceId, cmd, subCmd,
                msgObserver, this@GwMessageMgr, successWhenAck, listener, timeOut, allowRepeat, emitter)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .timeout(timeOut.toLong(), TimeUnit.SECONDS, AndroidSchedulers.mainThread(), ObservableSource<String> { timeoutObserver ->
                onSendTimeout(cmd, this@GwMessageMgr, listener, timeoutObserver)
            })
            .subscribe(msgObserver)
    }

    /**
     * Returns null only when nothing is pending, otherwise a possibly empty list. Acks match by
     * message id alone. Other replies match by id when it is positive, or by device, cmd and
     * sub-command. For example, a reply with msgId 0 from device "7", cmd 5, subCmd 2 matches
     * every pending key with those three values.
     */
    fun queryObservers(srcId: String, cmd: Int, subCmd: Int, msgId: Long, isAck: Boolean): List<TimedEntry<String>>? {
        if (observerMap.isEmpty()) return null

        val targetInfoList = ArrayList<TimedEntry<String>>()
        for (key in observerMap.keys) {
            if (isAck) {
                if (key.msgId == msgId) {
                    observerMap[key]?.let { targetInfoList.add(it) }
                }
            } else {
                if ((msgId > 0 && msgId == key.msgId) ||
                    (key.cmd == cmd && srcId == key.devId && subCmd == key.subCmd)) {
                    observerMap[key]?.let { targetInfoList.add(it) }
                }
            }
        }
        return targetInfoList
    }

    fun isMainThread(): Boolean = Looper.getMainLooper().thread == Thread.currentThread()

    fun setSavePath(savePath: String) {
        this.savePath = savePath
    }

    /**
     * For threadIndex 2 this yields savePath followed by the separator and "2.p2p".
     */
    fun buildP2pFilePath(savePath: String, threadIndex: Int): String {
        return savePath + File.separator + threadIndex + ".p2p"
    }

    /**
     * Linear scan that ignores msgId, so it detects any pending request to the same device with
     * the same cmd and sub-command.
     */
    fun containsSameKey(key: GwMsgKey): Boolean {
        if (observerMap.isEmpty()) return false
        for (mapKey in observerMap.keys) {
            if (key.cmd == mapKey.cmd && key.devId == mapKey.devId && key.subCmd == mapKey.subCmd) {
                return true
            }
        }
        return false
    }

    /**
     * Listeners are always called on the main thread. They run directly if already there,
     * otherwise through a post to the main handler. Each gets the event type and the raw JSON.
     * Unparseable JSON is only logged.
     */
    fun onEventNotify(eventData: ByteArray) {
        val json = String(eventData)
        LogUtils2.logInfo(TAG, "onEventNotify:$json")
        val eventMsg = JsonUtils.fromJson(json, GwEventMsg::class.java)

        if (eventMsg != null) {
            LogUtils2.logInfo(TAG, "onEventNotify: mEventListeners = ${eventListeners.size}")
            if (isMainThread()) {
                for (listener in eventListeners) {
                    listener.onReceiveEvent(eventMsg.eventType, json)
                }
            } else {
                mainHandler.post { dispatchEventOnMain(eventMsg, json) }
            }
        } else {
            LogUtils2.logInfo(TAG, "onEventNotify: 解析错误")
        }
    }

    /**
     * Iterating the copy-on-write list lets listeners add or remove themselves during dispatch.
     */
    private fun dispatchEventOnMain(msg: GwEventMsg, json: String) {
        for (listener in eventListeners) {
            listener.onReceiveEvent(msg.eventType, json)
        }
    }

    fun onReceiveRemoteMsg(remoteMsg: ByteArray) {
        val msgJson = String(remoteMsg)
        LogUtils2.logError(TAG, "onReceiveRemoteMsg:$msgJson")
        val entity = JsonUtils.fromJson(msgJson, GwReceiveMsgEntity::class.java)
            ?: return

        val msgData = entity.msgData
        // A sub-command is read only when msgData has exactly one element. With none or several it
        // is -1, which matches a pending key only if that key's sub-command is also -1.
        val subCmd = if (msgData != null && 1 == msgData.size) msgData[0].subCmd.toInt() else -1
        val srcId = entity.srcId
        val sendCmd = entity.sendCmd.toInt()
        val msgId = entity.msgId.toLong()
        val isAck = entity.isAck

        val targetInfoList = queryObservers(srcId, sendCmd, subCmd, msgId, isAck)
        LogUtils2.logInfo(TAG, "receive params{srcId = ${entity.srcId}, cmd = ${entity.sendCmd}, subCmd = $subCmd, msgId = ${entity.msgId}, isAck=${entity.isAck}} ========>>>" +
            "query observer size:${targetInfoList?.size}")

        if (targetInfoList == null) return

        for (entry in targetInfoList) {
            // A disposed emitter can no longer deliver. Every map entry that shares it is removed,
            // and this entry is skipped.
            if (entry.keys.isDisposed) {
                LogUtils2.logDebug(TAG, "onRemoteMsgRet failure:emitter is disposed")
                val iterator = observerMap.entries.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().value.keys == entry.keys) {
                        iterator.remove()
                    }
                }
                continue
            }

            if (entity.isAck) {
                // A missing code counts as error 1003. A successful ack is forwarded only when the
                // entry is active, while any nonzero code fails the request with that code.
                val error = entity.code?.let { ProtocolKits.toErrorCode(it) } ?: 1003
                if (error == 0) {
                    if (entry.active) {
                        // onNext is called from the native callback thread; observeOn moves the
                        // delivery to the main thread.
                        entry.keys.onNext(msgJson)
                    }
                } else {
                    entry.keys.onError(ResultThrowable(error, ""))
                }
            } else {
                // Non-ack replies succeed only with code 0. A missing or other code fails with
                // 1003.
                if (entity.code != null && 0 == entity.code) {
                    entry.keys.onNext(msgJson)
                } else {
                    entry.keys.onError(ResultThrowable(1003, "parse msg exception"))
                }
            }
        }
    }

    /**
     * Returns 1 after a successful write and 0 on a missing save path, a failed directory creation
     * or a failed write. Each threadIndex has its own file, which is overwritten or created by the
     * file helper.
     */
    fun saveP2pData(threadIndex: Int, saveData: ByteArray): Int {
        val localPath = savePath
        if (localPath != null) {
            val p2pFileDir = File(localPath)
            if (!p2pFileDir.exists() && !p2pFileDir.mkdirs()) {
                LogUtils2.logDebug(TAG, "p2pFile mkDirs error")
                return 0
            }
            val p2pSavePath = buildP2pFilePath(localPath, threadIndex)
            LogUtils2.logError(TAG, "onP2PSaveDataToFile savePath:$p2pSavePath")
            if (FileUtils2.writeBytesToFile(p2pSavePath, saveData)) {
                return 1
            } else {
                LogUtils2.logDebug(TAG, "writeFileFromBytesByStream failed")
                return 0
            }
        } else {
            LogUtils2.logDebug(TAG, "p2pSavePath is null please init path first")
            return 0
        }
    }

    fun readP2pData(threadIndex: Int, bufferData: ByteArray): Int {
        val localPath = savePath
        if (localPath != null) {
            val p2pSavePath = buildP2pFilePath(localPath, threadIndex)
            if (!File(p2pSavePath).exists()) {
                LogUtils2.logDebug(TAG, "p2pFile not exist")
                return 0
            }
            val readFile = FileUtils2.readBytesFromFile(p2pSavePath)
            return if (readFile != null) {
                // Copies at most the buffer size. A 300-byte file into a 1024-byte buffer copies
                // and returns 300, while a 5000-byte file copies and returns 1024.
                System.arraycopy(readFile, 0, bufferData, 0, bufferData.size.coerceAtMost(readFile.size))
                bufferData.size.coerceAtMost(readFile.size)
            } else {
                LogUtils2.logDebug(TAG, "readFile2BytesByStream error")
                0
            }
        } else {
            LogUtils2.logDebug(TAG, "p2pSavePath is null please init path first")
            return 0
        }
    }

    companion object {
        /**
         * lazy uses synchronized initialization by default, so concurrent first calls still build
         * a single instance.
         */
        private val instance: Lazy<GwMessageMgr> = lazy { GwMessageMgr() }
        fun getInstance(): GwMessageMgr = instance.value

        private const val TAG = "GwMessageMgr"

        private fun startSendWithNet(
            existSameMsg: Boolean, task: RemoteCmdTask, msgId: Long, msgKey: GwMsgKey,
            deviceId: String, cmd: Int, subCmd: Int, msgObserver: MultiResultObserver<String>,
            mgr: GwMessageMgr, successWhenAck: Boolean, listener: ResultListener<String>,
            timeOut: Int, allowRepeat: Boolean, emitter: ObservableEmitter<String>
        ) {
            // When a message with the same device, cmd and subCmd is already pending, the native
            // send is skipped and this request only registers for the reply that message will
            // bring. Otherwise the task performs the send and its result decides success.
            // The entry is registered before the send so that a quick reply can find it.
            val entry: TimedEntry<String> = TimedEntry(
                msgId, System.currentTimeMillis(), successWhenAck, emitter, listener
            )
            mgr.observerMap[msgKey] = entry
            // If checkDevReady throws, for example from a non-numeric id in toInt,
            // Observable.create passes the exception to the observer as an error.
            var checkResult = existSameMsg || task.checkDevReady(msgId)
            var curMsgKey = msgKey

            if (checkResult) {
                // The map key is switched to the task's id when it differs. The new key is
                // inserted before the old one is removed, so a reply lookup always finds the entry
                // under one of them. The observer is told the new key, so its finish callback
                // removes the right one.
                val resultId = task.resolveMsgId(msgId)
                if (msgId != resultId) {
                    curMsgKey = GwMsgKey(resultId, deviceId, cmd, subCmd)
                    msgObserver.setMapKey(curMsgKey)
                    mgr.observerMap[curMsgKey] = entry
                    mgr.observerMap.remove(msgKey)
                }

                LogUtils2.logInfo(TAG, "sendMsgWithNet success:$curMsgKey, timeOut:$timeOut, successWhenAck:$successWhenAck, allowRepeatSend:$allowRepeat")
            } else {
                // A rejected send removes the entry before reporting 1001, so it neither blocks
                // later sends nor matches replies.
                mgr.observerMap.remove(msgKey)
                LogUtils2.logDebug(TAG, "sendMsgWithNet failure, mapKey:$curMsgKey")
                emitter.onError(ResultThrowable(1001, "message id error $msgId"))
            }
        }

        /**
         * Used as the timeout fallback source. It errors the downstream observer with 1000 only
         * while some pending entry still belongs to this listener.
         */
        private fun onSendTimeout(cmd: Int, mgr: GwMessageMgr, listener: ResultListener<String>, msgObserver: Observer<*>) {
            LogUtils2.logError(TAG, "sendMsgWithNet timeout, msgCmd:$cmd")
            for (value in mgr.observerMap.values) {
                if (value.owner === listener) {
                    msgObserver.onError(ResultThrowable(1000, "time out"))
                    break
                }
            }
        }
    }

    /**
     * checkDevReady performs the actual native send for a request and reports whether it was
     * accepted. resolveMsgId gives the id that replies will carry, by default the generated one.
     */
    interface RemoteCmdTask {
        fun checkDevReady(msgId: Long): Boolean
        fun resolveMsgId(msgId: Long): Long = msgId
    }

    class DevRemoteMsgTask(
        private val deviceId: String, private val devicePwd: String, private val subCmd: Int,
        private val bytes: ByteArray, private val mgr: GwMessageMgr
    ) : RemoteCmdTask {
        override fun checkDevReady(msgId: Long): Boolean {
            // The generated msgId is packed into the packet, so acks carrying it match the key by
            // id. deviceId and devicePwd must be decimal integers.
            val dataPack = ProtocolKits.buildPacket(
                deviceId.toInt(), devicePwd.toInt(), msgId, subCmd, bytes
            )
            return mgr.nativeMgr.nSendRemoteMsg(dataPack)
        }
    }

    class DevsStatusCmdTask(
        private val inputParams: GetDevStatus, private val mgr: GwMessageMgr, private val subCmd: Byte
    ) : RemoteCmdTask {
        override fun checkDevReady(msgId: Long): Boolean {
            // The device count passed to native is the size of the parsed list.
            val devIds = ProtocolKits.parseDevIds(inputParams.devIds)
            return mgr.nativeMgr.nGetDevsStatus(subCmd, devIds, devIds.size)
        }
    }
}
