/*
 * Keeps one process-wide instance that prepares the video SDK and media player, then registers and
 * unregisters the current account with the P2P service. registerGSdk reads the active account's
 * session fields and, under a lock, refuses calls that overlap or come too soon. It then does the
 * slow unregister-then-register work on an IO coroutine. The registering flag and lastRegisterTime
 * are the state shared between the caller's thread and that coroutine. unRegisterGSdk only clears
 * the time and tears the link down asynchronously.
 */
package com.landalia

import android.app.Application
import android.text.TextUtils
import com.landalia.api_debug.api.IDebugApi
import com.landalia.base_gw_utils.version.VersionUtils
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.kits.P2PListener
import com.landalia.p2p.entity.P2PInitParam
import com.landalia.p2p.entity.SoftwareInfo
import com.p2p.core.MediaPlayer
import app.app.AppBuildInfo
import app.device.NetUtils2
import app.gw.GSpecialEventManager
import app.gw.GwEventManager
import app.device.LanguageIndexUtil
import app.componentlocator.ServiceLocator
import logging.Logger2
import app.numparse.parseInt
import app.numparse.parseLong
import app.guest.MediaPlayerSettings
import app.keyvalue.StorageManager
import sysmessage.SystemMessageStore
import text.StringFormatter
import app.videosdk.VideoSdkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class GSdkInitor private constructor() {
    /**
     * 记录上一次注册时间戳
     */
    private var lastRegisterTime: Long = 0L

    /**
     * 是否有注册正在进行
     */
    @Volatile
    private var registering = false

    fun init(application: Application) {
        // Sets up the SDK and its save path, initialises the native player with the CPU version,
        // then installs the settings and P2P listeners on the player instance.
        VideoSdkManager.init(application)
        VideoSdkManager.setSavePath(StorageManager.getP2pPath())
        MediaPlayer.native_init(NetUtils2.readCpuVersion())
        MediaPlayer.getInstance().setSettingInterface(MediaPlayerSettings())
        MediaPlayer.getInstance().setP2PInterface(P2PListener())
    }

    /**
     * 注册g sdk，建立p2p链接
     * 当前每次都是新建一个g sdk通道，不会在之前的g sdk通道上重连
     */
    fun registerGSdk() {
        val user = ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.activeAccountInfo
        Logger2.info("GSdkInitor", "activeUser:${user}")
        // Returns silently, without touching the registering flag, when there is no active account
        // or when any of the five required fields fails the validity check.
        if (user == null ||
            !StringFormatter.isValid(user.threeNumber) ||
            !StringFormatter.isValid(user.sessionId) ||
            !StringFormatter.isValid(user.sessionId2) ||
            !StringFormatter.isValid(user.rCode1) ||
            !StringFormatter.isValid(user.rCode2)
        ) {
            return
        }
        val userId = user.threeNumber
        val sessionId = user.sessionId.parseInt()
        val sessionId2 = user.sessionId2.parseInt()
        val code1 = user.rCode1.parseInt()
        val code2 = user.rCode2.parseInt()
        // Skips the call while a registration is in progress, within 1000 ms of the last successful
        // registration, or while the P2P link is up. Failed registrations never set the time, so they never throttle a retry.
        synchronized(this) {
            if (registering || System.currentTimeMillis() - lastRegisterTime < 1000L || VideoSdkManager.isP2PLinkOk()) {
                Logger2.error("GSdkInitor", "repeat register g sdk or p2p is onLine now:${VideoSdkManager.isP2PLinkOk()}")
                return
            }
            // Set while the lock is still held, so a second caller sees it. It is cleared either
            // in the catch below or when the launched coroutine completes.
            registering = true
        }
        Logger2.info(
            "GSdkInitor",
            "registerNewGSdk userId:$userId; sessionId1:$sessionId; sessionId2:$sessionId2; code1:$code1; code2:$code2; softwareVersion:${VersionUtils.getCachedVersionInt(AppBuildInfo.versionName)}"
        )
        //注册gSdk，组织注册参数
        val userId1 = try {
            // An id with a leading zero keeps its number but gets the sign bit set: if parsing
            // gives 123, the value sent is 123 or Integer.MIN_VALUE, which is -2147483525.
            if (!TextUtils.isEmpty(userId)) {
                if (userId!!.startsWith("0")) {
                    userId.parseInt() or Integer.MIN_VALUE
                } else {
                    userId.parseInt()
                }
            } else {
                userId.parseInt()
            }
        } catch (e: Exception) {
            Logger2.error("GSdkInitor", "format user id exception:${e.message}")
            // No coroutine is launched on this path, so the flag must be reset here or every later
            // call would be refused.
            registering = false
            return
        }

        // A new MainScope is created on each call; invokeOnCompletion clears registering whether
        // the coroutine finishes, throws or is cancelled.
        MainScope().launch(
            Dispatchers.IO
        ){
            // Drops any existing channel first, so each registration starts a new one instead of
            // reconnecting.
            VideoSdkManager.unregister()

            // The host list comes from the debug service when that service is available, and from
            // the built-in list otherwise. It is passed to the SDK as bytes.
            var hostPort = ServiceLocator.getInstance().getService(IDebugApi::class.java)?.getHostUrl()?.getP2pHosts()
                ?: "|node1.relaynet.example|node3.relaynet-alt.example|node2.relaynet.example|node4.relaynet-alt.example|node5.relaynet.example|node6.relaynet.example|node7.relaynet.example|node8.relaynet.example|node9.relaynet.example|node10.relaynet.example"
            Logger2.info("GSdkInitor", "registerNewGSdk userIdValue:$userId1,p2p host:${hostPort}")
            val initParam = P2PInitParam.Builder()
                .setUserId(userId1)
                .setCustomerID(
                    intArrayOf(
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0
                    )
                )
                .setPassword(886976412)
                .setSessionId1(sessionId)
                .setSessionId2(sessionId2)
                .setCode1(code1)
                .setCode2(code2)
                .setHostName(hostPort.toByteArray()).build()
            val softVersion = VersionUtils.getCachedVersionInt(AppBuildInfo.versionName)
            val softwareInfo = SoftwareInfo.Builder()
                //本地语言类型
                .setSystemLanguage(LanguageIndexUtil.getLanguageIndex(AppBuildInfo.application))
                //最近处理的系统消息 ID 号
                .setLastSystemNotifyMsgID(try {
                    // A missing or unparsable stored message id is logged and sent as 0.
                    SystemMessageStore.getInstance().getMsgId(user.threeNumber).parseLong()
                } catch (e: Exception) {
                    Logger2.error("GSdkInitor", "registerGSdk exception:${e.message}")
                    0L
                })
                //最近处理的权限消息 ID 号
                .setAuthManageMsgID(if (TextUtils.isEmpty(user.threeNumber)) 0L else SystemMessageStore.getInstance().getPermissionMessage(user.threeNumber))
                //APP 软件的特性
                .setSoftwareCfgInfo(ByteArray(3) { 0 })
                //软件特性大小
                .setSoftwareCfgInfoLen(0).setSoftwareCfgInfoActive(0.toByte()).setSoftVersion(softVersion)
                .build()
            // Event listeners are added to the message manager only after a successful register.
            val registerSuccess = VideoSdkManager.register(initParam, softwareInfo)
            if (registerSuccess) {
                GwEventManager.getGwEventListeners().forEach {
                    VideoSdkManager.getMessageManager().addListener(it!!)
                }
                VideoSdkManager.getMessageManager().addListener(GSpecialEventManager.getEventReceiver())
                lastRegisterTime = System.currentTimeMillis()
            }
            Logger2.info("GSdkInitor", "registerP2P:$registerSuccess")
        }.invokeOnCompletion { registering = false }
    }

    /**
     * 注销g sdk，断开p2p链接
     */
    fun unRegisterGSdk() {
        // Resetting the time removes the 1000 ms throttle for the next registerGSdk. The
        // unregister itself runs later on IO, so a call made right after this can still be refused
        // while the link reports as up.
        lastRegisterTime = 0L
        MainScope().launch(Dispatchers.IO){
            VideoSdkManager.unregister()
        }
    }

    companion object {

        /**
         * by lazy uses synchronized initialisation by default, so concurrent first calls to
         * getInstance get the same object.
         */
        private val singleton by lazy { GSdkInitor() }

        fun getInstance(): GSdkInitor = singleton

    }
}
