/*
 * Public singleton entry point that forwards every call unchanged to one IoTVideoInnerInitializer,
 * so all callers share its native state, stored context, extension data and listener queue. Call
 * initIot before register, because the inner register passes the stored context to the network
 * callback manager, and that context stays null until initIot runs.
 */
package com.landalia.iotvideo.init

import android.app.Application
import android.content.Context
import com.landalia.iotvideo.api.IP2PAlgorithm

object IoTVideoInitializer : IIoTVideoInitializer {

    /**
     * Created on first access of this object, so the delegate's nativeInit runs before the first
     * forwarded call.
     */
    private val delegate = IoTVideoInnerInitializer()

    override fun getP2pAlgorithm(): IP2PAlgorithm {
        return delegate.getP2pAlgorithm()
    }

    override fun initIot(application: Application, extensionsData: Map<String, Any>?) {
        return delegate.initIot(application, extensionsData)
    }

    /**
     * The inner implementation defaults this overload to DID, an empty p2p URL, DEFAULT port type,
     * port 0 and an empty app version.
     */
    override fun register(devId: Long, accessToken: String) {
        return delegate.register(devId, accessToken)
    }

    override fun unregister() {
        return delegate.unregister()
    }

    override fun updateAccessToken(accessToken: String) {
        return delegate.updateAccessToken(accessToken)
    }

    override fun register(
        devId: Long,
        accessToken: String,
        devType: IIoTVideoInitializer.DevIdType
    ) {
        return delegate.register(devId, accessToken, devType)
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
        return delegate.register(
            devId,
            accessToken,
            devType,
            p2pUrl,
            p2pPortType,
            p2pPort,
            appVersion
        )
    }

    override fun addStateListener(listener: IInitializerStateListener) {
        return delegate.addStateListener(listener)
    }

    override fun removeStateListener(listener: IInitializerStateListener) {
        return delegate.removeStateListener(listener)
    }

    override fun getInitializerState(): IoTVideoInitializerState {
        return delegate.getInitializerState()
    }

    override fun getApplicationContext(): Context? {
        return delegate.getApplicationContext()
    }

}
