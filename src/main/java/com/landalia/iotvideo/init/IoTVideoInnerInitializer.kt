/*
 * Bridges the public initializer calls to native methods. initIot stores the context and a copy of
 * the extension map. register then starts network monitoring, resolves the host and port type with
 * extension values taking precedence, packs the app version into an int and calls nativeRegister.
 * States come back through one InitializerStateListener handed to native on the first
 * addStateListener, which fans each status out to all queued listeners.
 */
package com.landalia.iotvideo.init

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.landalia.iotvideo.api.IP2PAlgorithm
import com.landalia.iotvideo.kits.NativeBindAbility
import com.landalia.iotvideo.kits.P2PAlgorithmProxy
import com.landalia.iotvideo.kits.PreferenceKits
import com.landalia.iotvideo.kits.urlDecode
import com.landalia.iotvideo.netconfig.NetworkCallbackMgr
import logging.Logger2
import java.util.concurrent.ConcurrentLinkedQueue

internal class IoTVideoInnerInitializer : NativeBindAbility(), IIoTVideoInitializer {

    private companion object {
        const val TAG = "IoTVideoInnerInitializer"
    }

    /**
     * Set by initIot; until then getApplicationContext returns null.
     */
    private var context: Context? = null

    /**
     * Created on the first addStateListener and kept afterwards; removing listeners does not clear
     * it.
     */
    private var innerStateListener: InitializerStateListener? = null

    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * Replaced as a whole only when initIot gets a non-null map; a null map keeps earlier entries.
     */
    private val _extensionsData = mutableMapOf<String, Any>()

    // 多种监听器，可以保留多个
    private val initializerStateListeners = ConcurrentLinkedQueue<IInitializerStateListener>()

    override fun getP2pAlgorithm(): IP2PAlgorithm {
        return p2pAlgorithm
    }

    /**
     * Kotlin runs initializers in declaration order, so this runs after the fields above are set
     * but before p2pAlgorithm below.
     */
    init {
        nativeInit()
    }

    private val p2pAlgorithm: IP2PAlgorithm = P2PAlgorithmProxy

    /**
     * Polls native on each call rather than caching the last callback, so it is current even with
     * no listener added.
     */
    override fun getInitializerState(): IoTVideoInitializerState {
        return IoTVideoInitializerState.transform(nativeGetState())
    }


    override fun getApplicationContext(): Context? {
        return context?.applicationContext
    }

    override fun initIot(application: Application, extensionsData: Map<String, Any>?) {
        Logger2.info(TAG, "initIot:${extensionsData?.size}")
        context = application
        extensionsData?.let {
            _extensionsData.clear()
            _extensionsData.putAll(it)
        }
        // 默认启用preferenceKits
        PreferenceKits.init(application)
    }

    override fun register(devId: Long, accessToken: String) {
        register(devId, accessToken, IIoTVideoInitializer.DevIdType.DID)
    }

    override fun unregister() {
        nativeUnregister()
    }

    override fun updateAccessToken(accessToken: String) {
        nUpdateAccessToken(accessToken)
    }

    /**
     * 首次添加时向Native设置内部监听器，
     * 当Native状态发生变化时，内部回调状态至外层监听器
     *
     */
    override fun addStateListener(listener: IInitializerStateListener) {
        // The inner listener is made and given to native once. It reads the concurrent queue at
        // callback time, so listeners added later still receive states.
        if (innerStateListener == null) {
            synchronized(this) {
                innerStateListener = InitializerStateListener(object : IInitializerStateListener {
                    override fun onStatusChange(status: IoTVideoInitializerState) {
                        initializerStateListeners.forEach {
                            it.onStatusChange(status)
                        }
                    }
                }).also {
                    nativeSetListener(it)
                }
            }
        }

        // Skips duplicates by equals, so one listener object gets each state once.
        if (!initializerStateListeners.contains(listener)) {
            initializerStateListeners.add(listener)
        }
    }


    override fun removeStateListener(listener: IInitializerStateListener) {
        if (initializerStateListeners.contains(listener)) {
            initializerStateListeners.remove(listener)
        }
    }

    override fun register(
        devId: Long,
        accessToken: String,
        devType: IIoTVideoInitializer.DevIdType
    ) {
        // The empty URL is replaced later by an extension host or the built-in value.
        register(devId, accessToken, devType, "", IIoTVideoInitializer.P2PPortType.DEFAULT, 0, "")
    }

    private fun registerNetworkCallback() {
        if (networkCallback == null) {
            networkCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    P2PAlgorithmProxy.onNetworkChange()
                }

                override fun onCapabilitiesChanged(
                    network: Network,
                    networkCapabilities: NetworkCapabilities
                ) {
                    super.onCapabilitiesChanged(network, networkCapabilities)
                    P2PAlgorithmProxy.onNetworkChange()
                }

                override fun onLost(network: Network) {
                    super.onLost(network)
                    P2PAlgorithmProxy.onNetworkChange()
                }
            }
        }
        // The same callback object is reused on every register call. Each of onAvailable,
        // onCapabilitiesChanged and onLost tells P2PAlgorithmProxy that the network changed.
        networkCallback?.let { NetworkCallbackMgr.getInstance().addNetworkCallback(it) }
        NetworkCallbackMgr.getInstance().registerNetworkCallback(context)
    }


    override fun register(
        devId: Long,
        accessToken: String,
        devType: IIoTVideoInitializer.DevIdType,
        p2pUrl: String,
        p2pPortType: IIoTVideoInitializer.P2PPortType,
        p2pPort: Short,
        appVersion: String
    ) {
        registerNetworkCallback()

        var innerP2pUrl = p2pUrl

        // 优先使用extensionsData中非空的自定义HOST，否则使用p2pUrl，p2pUrl为空时解码内置值
        if (_extensionsData[IIoTVideoInitializer.IOT_P2P_HOST_KEY] is String) {
            // A non-empty String host in the extensions wins. An empty String, a non-String value
            // or no entry falls back to p2pUrl, and to the built-in value if p2pUrl is empty too.
            if ((_extensionsData[IIoTVideoInitializer.IOT_P2P_HOST_KEY] as String).length > 0) {
                innerP2pUrl =
                    _extensionsData[IIoTVideoInitializer.IOT_P2P_HOST_KEY] as String
            } else if (p2pUrl.isEmpty()) {
                innerP2pUrl = "fW1qdHUvanB1d2plZnAvdWZvZGZvdWR0L2Rwbg==".urlDecode()
            }
        } else {
            if (p2pUrl.isEmpty()) {
                innerP2pUrl = "fW1qdHUvanB1d2plZnAvdWZvZGZvdWR0L2Rwbg==".urlDecode()
            }
        }


        // 优先使用extensionsData中自定义的端口类型，否则使用传入的端口类型
        val portType =
            if (_extensionsData[IIoTVideoInitializer.IOT_P2P_PORT_KEY] is IIoTVideoInitializer.P2PPortType) {
                (_extensionsData[IIoTVideoInitializer.IOT_P2P_PORT_KEY] as IIoTVideoInitializer.P2PPortType).type
            } else {
                // Used when the extension entry is absent or not a P2PPortType; e.g. a plain Int 1
                // is ignored.
                p2pPortType.type
            }

        Logger2.info(TAG, "register build time:2026-11-18 19:09:04")

        var appVersionVal = 0
        if (appVersion.isNotEmpty()) {
            val versions = appVersion.split(".")
            // 取最后四段版本，每段占8位
            for (i in maxOf(0, versions.size - 4) until versions.size) {
                appVersionVal = (appVersionVal shl 8) + versions[i].toInt()
            }
        }

        Logger2.info(TAG, "register appVersionVal:$appVersionVal")

        // iLine is always passed as 0; devType's Int code is narrowed to a Short.
        nativeRegister(
            devId,
            accessToken,
            innerP2pUrl,
            0,
            devType.type.toShort(),
            p2pPort,
            portType,
            appVersionVal
        )
    }

    private external fun nativeInit()
    private external fun nativeRegister(
        devId: Long,
        accessToken: String,
        p2pUrl: String,
        iLine: Int,
        devIdType: Short,
        p2pPort: Short,
        portType: Int,
        appVersion: Int
    )

    private external fun nativeUnregister()
    /**
     * Receives the single inner listener, through whose onReceiveNativeState the native side
     * reports raw state codes.
     */
    private external fun nativeSetListener(listener: InitializerStateListener)
    private external fun nativeGetState(): Int
    private external fun nUpdateAccessToken(accessToken: String)
}
