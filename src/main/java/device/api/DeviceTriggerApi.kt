/*
 * Declares trigger checks on a Device that do not suspend: one tests support, and the other
 * narrows a given EventTriggerType list.
 */
package device.api

import app.iot.components.Component
import com.gw.gwiotapi.entities.Device
import com.gw.gwiotapi.entities.EventTriggerType

interface DeviceTriggerApi: Component {
    fun filterTriggerTypes(device: Device, triggerTypes: List<EventTriggerType>): List<EventTriggerType>
    fun supportsTrigger(device: Device): Boolean
}
