/*
 * Submits feedback without suspending or returning a result; the device may be null.
 */
package device.api

import app.iot.components.Component
import com.gw.gwiotapi.components.sub.SupportFeedbackType
import com.gw.gwiotapi.entities.Device

interface FeedbackApi2: Component {
    fun submitFeedback(device: Device?, type: SupportFeedbackType)
}
