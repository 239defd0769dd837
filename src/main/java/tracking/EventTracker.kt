package tracking

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * Usage events, sent to the analytics SDK (SensorsData).
 */
object EventTracker {

    @JvmStatic
    fun track(eventName: String, properties: Map<String, *>?) {
        SensorsDataAPI.sharedInstance().track(eventName, JSONObject(properties ?: emptyMap<String, Any>()))
    }

    /**
     * An event that carries only a label.
     */
    @JvmStatic
    fun trackEvent(eventId: String, label: String) {
        track(eventId, mapOf("label" to label))
    }
}
