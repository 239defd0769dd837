/*
 * Wraps a native P2P video library in a process-wide singleton. init must succeed before register.
 * init checks the CPU ABI, initializes the native layer and sets the log path. register then
 * starts the message manager and native registration. unregister releases both and clears the
 * registered flag.
 */
package app.videosdk

import android.annotation.SuppressLint
import android.app.Application
import com.landalia.p2p.GwVideoSdkNative
import com.landalia.p2p.entity.P2PInitParam
import com.landalia.p2p.entity.SoftwareInfo
import com.landalia.p2p.message.GwMessageMgr
import com.landalia.p2p.message.GwMsgService
import com.landalia.p2p.utils.CpuAbiKits
import com.landalia.p2p.utils.JavaJniKits
import com.landalia.p2p.utils.LogUtils2

@SuppressLint("StaticFieldLeak")
object VideoSdkManager {
    /**
     * Becomes true only after native init succeeds in init, and nothing here sets it back to
     * false.
     */
    private var initialized = false

    fun getMessageManager(): GwMessageMgr {
        return GwMessageMgr.getInstance()
    }

    private var application: Application? = null
    fun init(application: Application) {
        LogUtils2.logError("GwVideoSdk", "GVideoSdk initializing")
        // On a device with no ARM ABI, init returns early and leaves initialized false, so a later
        // register call returns false.
        if (!isAbiSupported()) {
            LogUtils2.logDebug("GwVideoSdk", "abi is nonsupport")
            return
        }
        LogUtils2.logError("GwVideoSdk", "abi is supported")
        this.application = application
        GwVideoSdkNative.init()
        this.initialized = true
        JavaJniKits.init()
        LogUtils2.setTag(application.filesDir.toString() + "/xlog")
        LogUtils2.logError("GwVideoSdk", "GVideoSdk init end")
    }

    fun initDevVersionTable(devTable: IntArray, versionTable: ShortArray, nv: Int): Boolean {
        return GwVideoSdkNative.initDevP2PVersion(devTable, versionTable, nv)
    }

    fun setSavePath(savePath: String) {
        getMessageManager().setSavePath(savePath)
    }

    fun isInitialized(): Boolean {
        return initialized
    }

    fun isP2PLinkOk() = GwVideoSdkNative.nativeP2PLinkOk()

    fun isP2PRunning() = GwVideoSdkNative.nativeP2PRunning()

    fun isAbiSupported(): Boolean {
        // Returns true at the first ABI that is one of the three ARM names. For example, a device
        // that lists only x86 and x86_64 gives false.
        for (abi in CpuAbiKits.getSupportedAbis()) {
            when (abi) {
                "armeabi",
                "armeabi-v7a",
                "arm64-v8a",
                -> return true
            }
        }
        return false
    }

    private var registered = false

    fun register(initParam: P2PInitParam, softwareInfo: SoftwareInfo): Boolean {
        if (!initialized) {
            LogUtils2.logDebug("GwVideoSdk", "sdk uninitialized")
            return false
        }
        getMessageManager().init()
        LogUtils2.logError("GwVideoSdk", "initParam:$initParam softwareInfo:$softwareInfo")
        // The native call signals success with 1. Any other value leaves registered false.
        registered = 1 == GwVideoSdkNative.nativeRegister(initParam, softwareInfo)
        return registered
    }

    fun unregister() {
        LogUtils2.logError("GwVideoSdk", "unRegisterP2P start")
        // These release steps run whether or not init or register succeeded.
        getMessageManager().release()
        GwVideoSdkNative.nativeUnregister()
        registered = false
        LogUtils2.logError("GwVideoSdk", "unRegisterP2P end")
    }

}
