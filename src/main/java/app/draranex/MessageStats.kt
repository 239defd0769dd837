/*
 * Reports message-center analytics events. Each call builds a fresh one- or two-entry string map
 * and passes it with an event name to SA.trackWithProperties.
 */
package app.draranex

import com.landalia.base_statistics.sa.kits.SA

object MessageStats {
    /**
     * View and click share the event name Msg_Center_Act and differ only by property key. Ids are
     * sent as decimal strings, so 42 becomes "42".
     */
    fun reportActView(actId: Long) {
        val info = HashMap<String, String>()
        info["Msg_Act_View"] = actId.toString()
        SA.trackWithProperties("Msg_Center_Act", info);
    }
    fun reportActClick(actId: Long) {
        val info = HashMap<String, String>()
        info["Msg_Act_Click"] = actId.toString()
        SA.trackWithProperties("Msg_Center_Act", info);
    }

    /**
     * The three Msg_Center reports share one event name. reportTag sends the same Msg_tag key as
     * reportTagType, but without Msg_type.
     */
    fun reportTagType(tag: String, type: String) {
        val info = HashMap<String, String>()
        info["Msg_tag"] = tag
        info["Msg_type"] = type
        SA.trackWithProperties("Msg_Center", info);
    }

    fun reportTimes(count: String) {
        val info = HashMap<String, String>()
        info["Msg_Times"] = count
        SA.trackWithProperties("Msg_Center", info);
    }

    fun reportTag(tag: String) {
        val info = HashMap<String, String>()
        info["Msg_tag"] = tag
        SA.trackWithProperties("Msg_Center", info);
    }

}
