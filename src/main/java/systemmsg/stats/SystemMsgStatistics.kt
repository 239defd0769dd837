/*
 * Reports system message clicks and views to SA. Each method builds a property map from the event
 * with ReflectionMapper.toFieldMap, logs it, and sends it with trackWithProperties. The two
 * methods differ only in the event name, System_Msg_Click or System_Msg_View.
 */
package systemmsg.stats

import logging.Logger2
import app.reflect.ReflectionMapper
import com.landalia.api_operation.system_msg.entity.SystemMsgEvent
import com.landalia.base_statistics.sa.kits.SA

object SystemMsgStatistics {
    private const val TAG = "SystemMsgStatistics"

    /**
     * 上报点击行为
     */
    fun reportSystemMsgClick(event: SystemMsgEvent) {
        val reportMap = ReflectionMapper.toFieldMap(event)
        Logger2.info(TAG, "reportSystemMsgClick reportMap:$reportMap")
        SA.trackWithProperties("System_Msg_Click", reportMap)
    }

    /**
     * 上报展现行为
     */
    fun reportSystemMsgShow(event: SystemMsgEvent) {
        val reportMap = ReflectionMapper.toFieldMap(event)
        Logger2.info(TAG, "reportSystemMsgShow reportMap:$reportMap")
        SA.trackWithProperties("System_Msg_View", reportMap)
    }
}
