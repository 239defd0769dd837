package device.api

import app.iot.components.Component
import com.gw.gwiotapi.components.sub.SupportFeedbackType
import com.gw.gwiotapi.entities.Device

/**
 * The host app's own support page (SupportComponentImpl uses the first one registered; with none,
 * the platform's helper page opens).
 */
interface FeedbackApi2 : Component {
    suspend fun submitFeedback(device: Device?, type: SupportFeedbackType)
}
