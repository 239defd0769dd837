package device.api

import app.iot.components.Component
import com.gw.gwiotapi.entities.Device
import com.gw.gwiotapi.entities.EventTriggerType

/**
 * Both members are synchronous. filterTriggerTypes receives a read-only List and returns its
 * result.
 */
interface DeviceTriggerApi: Component {
    /**
     * 过滤触发器类型
     */
    fun filterTriggerTypes(device: Device, triggerTypes: List<EventTriggerType>): List<EventTriggerType>

    /**
     * 是否支持触发器
     */
    fun supportTriggerType(device: Device): Boolean
}
