/*
 * Keeps a de-duplicated, thread-safe set of gateway listeners mirrored onto the video SDK message
 * manager, adding to and removing from both together.
 */
package app.gw

import app.videosdk.VideoSdkManager
import com.landalia.p2p.message.MsgEventListener
import java.util.concurrent.CopyOnWriteArraySet

/**
 * @Des:网关事件管理
 */
object GwEventManager {

    private val gwEventListeners = CopyOnWriteArraySet<MsgEventListener>()

    fun getGwEventListeners(): Set<MsgEventListener> {
        return gwEventListeners
    }

    fun addGwEventListener(gwEventListener: MsgEventListener) {
        gwEventListeners.add(gwEventListener)
        VideoSdkManager.getMessageManager().addListener(gwEventListener)
    }

    /**
     * Returns only whether the local set held the listener; the SDK removal runs regardless.
     */
    fun removeGwEventListener(gwEventListener: MsgEventListener): Boolean {
        VideoSdkManager.getMessageManager().removeListener(gwEventListener)
        return gwEventListeners.remove(gwEventListener)
    }
}
