package pushextras

import android.os.Bundle
import org.json.JSONObject

object PushExtrasParser {
    /** The extras a vendor's notification click hands the app, as one JSON object. */
    @JvmStatic
    fun parse(extras: Bundle): String {
        val json = JSONObject()
        for (key in extras.keySet()) {
            json.put(key, JSONObject.wrap(extras.get(key)))
        }
        return json.toString()
    }
}
