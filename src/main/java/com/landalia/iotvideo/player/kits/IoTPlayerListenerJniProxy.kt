/*
 * Receives callbacks from native code and re-posts each one through the inherited mMainHandler to
 * the IoTPlayerListener. Because every call is posted rather than made directly, listener code
 * runs on the handler's thread, in the order the callbacks were posted. The same listener and the
 * weak hook are also given to PlayerListenerAdapter, which handles the callbacks not declared
 * here.
 */
package com.landalia.iotvideo.player.kits

import com.gw.player.IGwPlayer
import com.gw.player.kits.PlayerListenerAdapter
import com.landalia.iotvideo.player.api.IoTPlayerListener
import com.landalia.iotvideo.player.constant.ConnectionState
import com.landalia.iotvideo.player.entity.AvLinkRcvParam
import java.lang.ref.WeakReference

/**
 * A typed reference to listener is kept so that the IoT-specific methods can be called on it.
 */
internal open class IoTPlayerListenerJniProxy(
    private val listener: IoTPlayerListener,
    listenerHook: WeakReference<IGwPlayer.IListener>,
) : PlayerListenerAdapter(
        listener, listenerHook,
    ) {
    /**
     * JNI回调函数：连接状态变化
     * @param state                  当前连接状态
     * */
    @Suppress("unused")
    fun onConnStateChange(state: Int) {
        mMainHandler.post {
            // The native integer state is turned into a ConnectionState inside the posted task.
            listener.onConnStateChange(ConnectionState.transform(state))
        }
    }

    /**
     * JNI回调函数：收到连接信息
     * @param param                  当前连接的信息
     * */
    @Suppress("unused")
    fun onRcvConnectInfo(param: AvLinkRcvParam) {
        mMainHandler.post {
            listener.onRcvConnectInfo(param)
        }
    }

    /**
     * JNI回调函数，收到额外数据
     * @param data 原始数据
     */
    @Suppress("unused")
    fun onRcvExtraData(data: ByteArray) {
        mMainHandler.post {
            listener.onRcvExtraData(data)
        }
    }

    /**
     * JNI回调函数，透传消息接收回调
     * @param data 透传的消息数据
     * @param extraData 额外数据
     */
    @Suppress("unused")
    fun onRcvUserData(data: ByteArray, extraData: Long = 0L) {
        // Kotlin default arguments create no JVM overload, so native callers must pass extraData
        // explicitly.
        mMainHandler.post {
            listener.onRcvUserData(data, extraData)
        }
    }

    /**
     * JNI回调函数，远程观看人数变化
     * @param cnt 远程观看的人数
     */
    @Suppress("unused")
    fun onWatchingNumChange(cnt: Int) {
        mMainHandler.post {
            listener.onWatchingNumChange(cnt)
        }
    }
}
