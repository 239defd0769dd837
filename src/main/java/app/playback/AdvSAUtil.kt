/*
 * Turns ad and free-button events into property maps and reports them to SA analytics, logging
 * each step through Logger2. trackFreeButton sends a fixed "1" property under the event name
 * "AD_FreeButton". trackAdEvent picks one key from scene type, open mode and event type.
 * logAdEvent only logs the URL and its parsed parameters.
 */
package app.playback

import logging.Logger2
import com.landalia.api_operation.ad.sa.AdvSAEvent.FreeButtonEvent
import com.landalia.base_statistics.sa.kits.SA
import util.url.parseUrlParams

object AdvSAUtil {
    fun trackFreeButton(event: FreeButtonEvent) {
        Logger2.debug("AdvSAUtil", "FreeButtonEvent = $event")
        // Null marks an event with no mapping; it is logged but nothing is sent to SA.
        val map: Map<String, String>?
        when (event) {
            FreeButtonEvent.OPEN_VIEW -> {
                map = mapOf("OPEN_VIEW" to "1")
            }

            FreeButtonEvent.OPEN_CLICK -> {
                map = mapOf("OPEN_CLICK" to "1")
            }

            FreeButtonEvent.DEV_LIST_BANNER_VIEW -> {
                map = mapOf("DEVLISTBANNER_VIEW" to "1")
            }

            FreeButtonEvent.DEV_LIST_BANNER_CLICK -> {
                map = mapOf("DEVLISTBANNER_CLICK" to "1")
            }

            FreeButtonEvent.MY_BANNER_VIEW -> {
                map = mapOf("MYBANNER_VIEW" to "1")
            }

            FreeButtonEvent.MY_BANNER_CLICK -> {
                map = mapOf("MYBANNER_CLICK" to "1")
            }

            else -> {
                Logger2.info("AdvSAUtil", "免广告按钮事件上报出现未知event类型，event的值为 $event")
                map = null
            }
        }
        Logger2.info("AdvSAUtil", "神策统计的数据为：$map")
        if (map != null) {
            SA.trackWithProperties("AD_FreeButton", map)
        }
    }

    /**
     * Sends nothing to SA, and adSceneType is not read.
     */
    fun logAdEvent(adEventType: String, adSceneType: Int, adUrl: String) {
        Logger2.info("AdvSAUtil", "adUrl为：$adUrl")
        Logger2.info(
            "AdvSAUtil",
            "adEventType为：" + adEventType + "， 神策统计的数据为：" + adUrl.parseUrlParams()
        )
    }

    /**
     * Scene 0 chooses OPEN, or REOPEN when isDoubleOpen is set; scenes 1, 2 and 3 choose
     * DEVLISTBANNER, MYBANNER and DEVLISTICON, and ignore isDoubleOpen. Only "AD_DetailView"
     * yields the VIEW key, and any other event type yields the CLICK key. For example, scene 2,
     * "AD_Click" and platform "x" send {AD_MYBANNER_CLICK=x} under "AD_Click".
     */
    fun trackAdEvent(
        adEventType: String,
        isDoubleOpen: Boolean = false,
        adSceneType: Int,
        adPlatform: String,
    ) {
        // Holds at most one entry, whose value is the platform name.
        val map = LinkedHashMap<String, String>()
        if (adSceneType != 0) {
            if (adSceneType != 1) {
                if (adSceneType != 2) {
                    if (adSceneType == 3) {
                        if (adEventType == "AD_DetailView") {
                            map.put("AD_DEVLISTICON_VIEW", adPlatform)
                        } else {
                            map.put("AD_DEVLISTICON_CLICK", adPlatform)
                        }
                    }
                } else if (adEventType == "AD_DetailView") {
                    map.put("AD_MYBANNER_VIEW", adPlatform)
                } else {
                    map.put("AD_MYBANNER_CLICK", adPlatform)
                }
            } else if (adEventType == "AD_DetailView") {
                map.put("AD_DEVLISTBANNER_VIEW", adPlatform)
            } else {
                map.put("AD_DEVLISTBANNER_CLICK", adPlatform)
            }
        } else if (isDoubleOpen) {
            if (adEventType == "AD_DetailView") {
                map.put("AD_REOPEN_VIEW", adPlatform)
            } else {
                map.put("AD_REOPEN_CLICK", adPlatform)
            }
        } else if (adEventType == "AD_DetailView") {
            map.put("AD_OPEN_VIEW", adPlatform)
        } else {
            map.put("AD_OPEN_CLICK", adPlatform)
        }
        Logger2.info(
            "AdvSAUtil",
            "adEventType为：$adEventType， 神策统计的数据为：$map"
        )
        // Scene types outside 0 to 3 leave the map empty, yet the event is still sent with no
        // properties.
        SA.trackWithProperties(adEventType, map)
    }
}
