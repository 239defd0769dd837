/*
 * Adapts the native IoT SDK to the module's initializer interface, converting each enum through
 * its integer code in both directions. State listeners are multiplexed: the first listener added
 * causes one SDK listener to be registered, which fans every SDK state change out to the current
 * set, and removing the last listener detaches it again. All other calls pass straight through to
 * the SDK's static initializer after their arguments are converted.
 */
package com.prinodex.kmpbase.iotvideo.init

import com.landalia.iotvideo.init.IoTVideoInitializerState
import com.prinodex.kmpbase.iotvideo.kits.IP2PAlgorithm
import com.prinodex.kmpbase.iotvideo.kits.P2PAlgorithmProxyWrapper
import com.prinodex.kmpbase.platform.platformContext

class IoTVideoInnerInitializer : IIoTVideoInitializer {

    /**
     * A set, so adding the same listener twice stores it once and it is notified once.
     */
    private val listeners: MutableSet<IInitializerStateListener> = mutableSetOf()
    /**
     * Non-null exactly while the bridge is registered with the SDK.
     */
    private var androidListener: com.landalia.iotvideo.init.IInitializerStateListener? = null

    override fun addStateListener(listener: IInitializerStateListener) {
        listeners.add(listener)
        if(androidListener == null) {
            // Bridges state changes of the native SDK to all registered listeners
            val sdkListener = object :com.landalia.iotvideo.init.IInitializerStateListener {
                override fun onStatusChange(state: IoTVideoInitializerState) {
                    // Unknown SDK values map to IDLE; for example, 13 maps to TOKEN_EXPIRED.
                    val newState = InitializerState.transform(state.value)
                    for (listener in listeners)
                        listener.onStatusChange(newState)
                }
            }
            com.landalia.iotvideo.init.IoTVideoInitializer.addStateListener(sdkListener)
            androidListener = sdkListener
        }
    }

    override val initializerState: InitializerState
        get() {
            // Queried from the SDK on every read, never cached.
            return InitializerState.transform(
                com.landalia.iotvideo.init.IoTVideoInitializer.getInitializerState().value
            )
        }

    override val p2pAlgorithm: IP2PAlgorithm
        get() {
            return P2PAlgorithmProxyWrapper
        }

    override fun initIot(map: Map<String, Any>?) {
        com.landalia.iotvideo.init.IoTVideoInitializer.initIot(platformContext.application, map)
    }

    override fun register(accessId: String, accessToken: String) {
        // accessId must be decimal digits: "10086" becomes 10086L, while "abc" throws
        // NumberFormatException before the SDK is called.
        com.landalia.iotvideo.init.IoTVideoInitializer.register(accessId.toLong(), accessToken)

    }

    override fun removeStateListener(listener: IInitializerStateListener) {
        listeners.remove(listener)
        // The bridge is detached only once no listeners remain; a later add registers a fresh one.
        if(listeners.isEmpty()) {
            if (androidListener != null)
                com.landalia.iotvideo.init.IoTVideoInitializer.removeStateListener(androidListener!!)
            androidListener = null
        }
    }

    override fun unregister() {
        com.landalia.iotvideo.init.IoTVideoInitializer.unregister()
    }

    override fun updateAccessToken(accessToken: String) {
        com.landalia.iotvideo.init.IoTVideoInitializer.updateAccessToken(accessToken)
    }

    override fun register(
        accessId: String,
        accessToken: String,
        devType: IIoTVideoInitializer.DevIdType
    ) {
        com.landalia.iotvideo.init.IoTVideoInitializer.register(
            accessId.toLong(),
            accessToken,
            com.landalia.iotvideo.init.IIoTVideoInitializer.DevIdType.transform(devType.type)
        )
    }

    override fun register(
        accessId: String,
        accessToken: String,
        devType: IIoTVideoInitializer.DevIdType,
        p2pUrl: String,
        p2pPortType: IIoTVideoInitializer.P2PPortType,
        port: Short,
        appVersion: String
    ) {
        com.landalia.iotvideo.init.IoTVideoInitializer.register(
            accessId.toLong(),
            accessToken,
            com.landalia.iotvideo.init.IIoTVideoInitializer.DevIdType.transform(devType.type),
            p2pUrl,
            com.landalia.iotvideo.init.IIoTVideoInitializer.P2PPortType.transform(p2pPortType.type),
            port, appVersion
        )
    }
}
