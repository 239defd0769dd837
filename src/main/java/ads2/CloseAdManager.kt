/*
 * Keeps one shared registry of close-ad listeners: callers register and unregister them, and
 * notifyCloseAd calls onCloseAd on every listener registered at that moment.
 */
package ads2

import java.util.concurrent.CopyOnWriteArrayList
import logging.Logger2
import ad.CloseAdListener

/**
 * 关闭广告管理器
 */
internal object CloseAdManager {

    private val listeners = CopyOnWriteArrayList<CloseAdListener>()

    fun addListener(adListener: CloseAdListener) {
        Logger2.info("CloseAdManager", "addCloseAdListener(adListener = $adListener)")

        // A listener already present is not added again, so it gets one callback per notification.
        if (listeners.contains(adListener)) {
            return
        }

        listeners.add(adListener)
    }

    fun notifyCloseAd() {
        // The copy-on-write list iterates a snapshot, so a listener may remove itself during its
        // callback without breaking the loop.
        listeners.forEach { it.onCloseAd() }
    }

    fun removeListener(adListener: CloseAdListener) {
        Logger2.info("CloseAdManager", "removeCloseAdListener(adListener = $adListener)")

        listeners.remove(adListener)
    }
}
