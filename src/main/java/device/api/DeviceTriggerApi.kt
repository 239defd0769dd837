package device.api

import app.iot.components.Component
import com.gw.gwiotapi.entities.Device
import com.gw.gwiotapi.entities.EventTriggerType

/**
 * The host app's say on a device's event settings (HomeEventDisplayComponent asks the first one
 * registered; with none, the switches show and no type is filtered).
 */
interface DeviceTriggerApi : Component {
    fun supportsTrigger(device: Device): Boolean
    fun filterTriggerTypes(device: Device, supportTypes: List<EventTriggerType>): List<EventTriggerType>
}
