package alarm.event.item

import com.landalia.alarm_adapter.entity.EventInfo
import app.bits.BitUtils

/**
 * 判断事件是否不存在快照图片
 */
fun EventInfo.isImageAbsent() : Boolean {
    // Old hardware events have no evtCfg check, so only the image URL decides.
    return if (this.isOldHarWareEvent) {
        imgUrl.isEmpty()
    } else {
        // evtCfg 第1位为1 且 图片地址为空；无 evtCfg 时视为不存在
        evtCfg?.let {
            val imgValue = BitUtils.getBit(it, 1)
            imgValue == 1 && imgUrl.isEmpty()
        } ?: true
    }
}

/**
 *
 * Returns a boolean to indicate whether the cloud entrance could be shown or hidden.
 */

fun EventInfo.shouldShowCloudEntry():Boolean{
    // 新硬件事件 且 未标记已进入云服务
    if (!isOldHarWareEvent && !hasOpenedCloudRecord) {
        // An unopened new-hardware event shows the entry even for video or image events.
        return true
    }
    // 视频事件不显示
    if (isVideo) {
        return false
    }
    return imgUrl.isEmpty()
}
