/*
 * Wraps a native player behind IIoTPlayer. The constructor hands GwPlayerImpl a PlayerDataResource
 * built from the player type, device id, source id and channel control, and playerCreateHook later
 * unpacks that resource into nCreateIoTPlayer. Query methods read integer codes from native calls
 * and map them to enums through each enum's transform. Listener registration stores the listener
 * on the base and also gives the native layer a JNI proxy. The strict-mode flag is kept here and
 * exposed through isStrictMode for subclasses to consult.
 */
package com.landalia.iotvideo.player

import android.content.Context
import com.gw.player.GwPlayerImpl
import com.landalia.iotvideo.entity.PlayerDataResource
import com.landalia.iotvideo.exception.IoTException
import com.landalia.iotvideo.init.IoTVideoInitializer
import com.landalia.iotvideo.player.api.IIoTPlayer
import com.landalia.iotvideo.player.api.IUserDataCallback
import com.landalia.iotvideo.player.api.IoTPlayerListener
import com.landalia.iotvideo.player.api.UserDataCallback
import com.landalia.iotvideo.player.constant.ConnectionIntOption
import com.landalia.iotvideo.player.constant.ConnectionMode
import com.landalia.iotvideo.player.constant.ConnectionProtocol
import com.landalia.iotvideo.player.constant.ConnectionStrOption
import com.landalia.iotvideo.player.constant.IoTConnectState
import com.landalia.iotvideo.player.constant.PlayerType
import com.landalia.iotvideo.player.kits.IoTPlayerListenerJniProxy
import logging.Logger2
import java.lang.ref.WeakReference

/**
 * Base for the native-backed players. The superclass constructor reads
 * IoTVideoInitializer.getApplicationContext() with !!, so building a player before SDK init fails with
 * a NullPointerException, not the IoTException used by context.
 */
abstract class AIoTBasePlayer(
    private val playerType: PlayerType,
    private val deviceId: String,
    private val sourceId: Int,
    private val chControl: Int
) : GwPlayerImpl<PlayerDataResource>(
    IoTVideoInitializer.getApplicationContext()!!,
    PlayerDataResource(playerType, deviceId, sourceId, chControl)
), IIoTPlayer {
    companion object {
        private const val TAG = "AIoTBasePlayer"
    }

    /**
     * Resolved on first access only. A missing application context throws IoTException, and
     * because lazy does not keep a thrown result, a later access tries again; once a value is
     * obtained it is reused.
     */
    val context by lazy {
        if (IoTVideoInitializer.getApplicationContext() == null) {
            throw IoTException("sdk is not init, please call IoTVideoInitializer#init firstly")
        } else {
            IoTVideoInitializer.getApplicationContext()!!
        }
    }

    /**
     * Starts as true until openStrictMode changes it; subclasses read it through isStrictMode.
     */
    private var _isStrictMode = true
    val isStrictMode: Boolean
        get() = _isStrictMode

    /**
     * The native layer reports the state as an int code, which transform turns into the enum.
     */
    override fun getConnectState(): IoTConnectState {
        return IoTConnectState.transform(nGetConnectState())
    }

    /**
     * Nullable, because the transform result for this code is declared nullable.
     */
    override fun getConnectionMode(): ConnectionMode? {
        return ConnectionMode.transform(nGetConnectMode())
    }

    override fun getConnectionProtocol(): ConnectionProtocol {
        return ConnectionProtocol.transform(nGetConnectProtocol())
    }

    override fun getWatchingNum(): Int {
        return nGetWatchingNum()
    }

    override fun isConnected(): Boolean {
        return getConnectState() == IoTConnectState.CONNECTED
    }

    /**
     * Relies on the ordering of IoTConnectState: every state ordered before DISCONNECTING counts
     * as connecting or connected.
     */
    override fun isConnectingOrConnected(): Boolean {
        return getConnectState() < IoTConnectState.DISCONNECTING
    }

    override fun openStrictMode(open: Boolean) {
        _isStrictMode = open
        Logger2.info(TAG, "openStrictMode open: $open")
    }

    /**
     * Even a null callback is wrapped in a UserDataCallback before it is handed to native code.
     */
    override fun sendUserData(dataType: Int, data: ByteArray, dataId: Long, callback: IUserDataCallback?) {
        nSendUserData(dataType, data, dataId, UserDataCallback(callback))
    }

    override fun setConnOptInt(opt: ConnectionIntOption, value: Int) {
        nSetConnOptInt(opt.opt, value)
    }

    override fun setConnOptStr(opt: ConnectionStrOption, value: String) {
        nSetConnOptStr(opt.opt, value)
    }

    /**
     * The listener is registered twice: on the base class and in a native proxy. The proxy holds
     * listenerInterceptor only through a WeakReference, so the proxy alone does not keep the
     * interceptor alive.
     */
    override fun setIoTListener(listener: IoTPlayerListener) {
        setListener(listener)
        nSetIoTPlayerListener(
            IoTPlayerListenerJniProxy(
                listener,
                WeakReference(listenerInterceptor)
            )
        )
    }

    /**
     * The superclass shutdown runs before the native player is shut down.
     */
    override fun shutdown() {
        super.shutdown()
        nShutdown()
    }

    /**
     * Called by the base class with the resource given at construction. Null fields fall back to
     * LIVE_PLAYER, an empty device id, and 0 for both ids. The native Boolean result is returned
     * as the hook's success.
     */
    override fun playerCreateHook(resource: PlayerDataResource?): Boolean {
        return nCreateIoTPlayer(
            resource?.playerType?.type ?: PlayerType.LIVE_PLAYER.type,
            resource?.devId ?: "",
            resource?.sourceId ?: 0,
            resource?.chControl ?: 0
        )
    }

    /**
     * Native counterpart of playerCreateHook; it receives the plain type int, not the enum.
     */
    private external fun nCreateIoTPlayer(
        type: Int,
        deviceId: String,
        sourceId: Int,
        chControl: Int
    ): Boolean

    private external fun nGetConnectMode(): Int

    private external fun nGetConnectProtocol(): Int

    private external fun nGetConnectState(): Int

    private external fun nGetWatchingNum(): Int

    private external fun nSendUserData(
        dataType: Int,
        data: ByteArray,
        dataId: Long,
        callback: UserDataCallback? = null
    )

    private external fun nSetConnOptInt(opt: String, value: Int)

    private external fun nSetConnOptStr(opt: String, value: String)

    private external fun nSetIoTPlayerListener(listener: IoTPlayerListenerJniProxy)

    private external fun nShutdown()
}
