/*
 * Sends analytics events through SA and keeps no state between calls. Each function puts its
 * single string argument into a new one-entry map under a fixed property key, then sends that map
 * under a fixed event name.
 */
package app.stats

import com.landalia.base_statistics.sa.kits.SA
import java.util.HashMap

object StatsTracker {
    fun trackFrameButton(frameMode: String) {
        // A new map is built on every call, so properties from one event never carry over to the
        // next.
        val props = HashMap<String, String>()
        props.put("FrameButtonClick", frameMode)
        SA.trackWithProperties("FrameButtonCode", props)
    }

    fun trackView4G(mode: String) {
        val props = HashMap<String, String>()
        props.put("View_4Gwin", mode)
        SA.trackWithProperties("White_4GView", props)
    }

    fun trackClick4G(mode: String) {
        val props = HashMap<String, String>()
        props.put("Click_4Gwin", mode)
        SA.trackWithProperties("White_4GClick", props)
    }

    fun trackUiClickApp(mode: String) {
        val props = HashMap<String, String>()
        props.put("UI_CLICK_APP", mode)
        SA.trackWithProperties("UI_APP_CLICK", props)
    }

    fun trackIntercomFunction(mode: String) {
        val props = HashMap<String, String>()
        props.put("Is_CoV", mode)
        SA.trackWithProperties("Intercom_Function", props)
    }
}
