/*
 * Exposes a process-wide singleton of the initializer interface by forwarding every call and
 * property read to one private inner initializer. Because all callers share that instance,
 * listeners added through this object live in the same set and share the same native SDK bridge.
 * No member adds logic of its own, so behaviour, exceptions included, is exactly that of the inner
 * implementation.
 */
package com.prinodex.kmpbase.iotvideo.init

import com.prinodex.kmpbase.iotvideo.kits.IP2PAlgorithm

object IoTVideoInitializer : IIoTVideoInitializer {

    /**
     * Created once with the object; it holds the listener set for the whole process.
     */
    private val innerInitializer = IoTVideoInnerInitializer()
    override fun addStateListener(listener: IInitializerStateListener) =
        innerInitializer.addStateListener(listener)

    override val initializerState: InitializerState
        get() = innerInitializer.initializerState

    override val p2pAlgorithm: IP2PAlgorithm
        get() = innerInitializer.p2pAlgorithm

    override fun initIot(map: Map<String, Any>?) = innerInitializer.initIot(map)

    override fun register(accessId: String, accessToken: String) =
        innerInitializer.register(accessId, accessToken)

    override fun removeStateListener(listener: IInitializerStateListener) =
        innerInitializer.removeStateListener(listener)

    override fun unregister() = innerInitializer.unregister()

    override fun updateAccessToken(accessToken: String) =
        innerInitializer.updateAccessToken(accessToken)

    override fun register(
        accessId: String,
        accessToken: String,
        devType: IIoTVideoInitializer.DevIdType
    ) = innerInitializer.register(accessId, accessToken, devType)

    override fun register(
        accessId: String,
        accessToken: String,
        devType: IIoTVideoInitializer.DevIdType,
        p2pUrl: String,
        p2pPortType: IIoTVideoInitializer.P2PPortType,
        port: Short,
        appVersion: String
    ) = innerInitializer.register(accessId, accessToken, devType, p2pUrl, p2pPortType, port, appVersion)
}
