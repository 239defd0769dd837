/*
 * Holds one alarm event as a row of the event list: where its image and media are, its time range
 * and alarm types, playback and edit state, and an optional evtCfg bit field. Two computed
 * properties read evtCfg, and the item always reports the EventItem row type. It can be mapped to
 * JSON and serialized.
 */
package com.landalia.alarm_adapter.entity

import app.bits.BitUtils
import com.landalia.lib_json_kit.IJsonEntity
import java.io.File
import java.io.Serializable
import eventlist.EventListItem

data class EventInfo(
    var imgUrl: String = "",
    var alarmTypes: List<Int> = mutableListOf(),
    var startTime: Long = 0L,
    var endTime: Long = 0L,
    var duration: Int = 0,
    var spanIndex: Int = 0,
    var isVideo: Boolean = false,
    var deviceId: String = "",
    var isSDCardPlayBack: Boolean = false,       //是否是sd卡回放,
    var alarmId: String = "",
    var summary: String = "", // 摘要内容
    var detail: String = "", // 详细信息
    var isLocalAlarm: Boolean = false,
    var selected: Boolean = false, // 列表编辑是否被选中
    var cloudTipItem: Boolean = false, //是否是云录状态提醒item
    var cloudTxt: CharSequence? = null,
    var id:Int = 0,
    var maxProgress: Long = 0,
    var currentProgress: Long = 0,
    var isPlaying: Boolean = false,
    var eventTitleTime: String = "",
    var loadEnd: Boolean = false,
    var playUrl: String? = null,
    var aiDefinitionImageFile: File? = null,
    var evtCfg: Int? = null
) : IJsonEntity, EventListItem, Serializable {

    /**
     * A null or zero evtCfg counts as old hardware; any nonzero value, such as 2, does not.
     */
    val isOldHarWareEvent: Boolean get() = evtCfg == null || evtCfg == 0

    /**
     * 判断是否开启过云录
     */
    val hasOpenedCloudRecord: Boolean
        get() {
            // A null evtCfg gives false; otherwise bit 1 or bit 2 being set makes this true.
            if (evtCfg == null) return false
            val eleOnly = BitUtils.getBit(evtCfg!!, 1) == 1
            val visitor = BitUtils.getBit(evtCfg!!, 2) == 1
            return eleOnly || visitor
        }

    override val itemType: Int
        get() {
            // This is always 1, so the list shows every EventInfo as a plain event row.
            return EventItemType.EventItem.type
        }
}
