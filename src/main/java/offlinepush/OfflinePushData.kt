package offlinepush

/**
 * A T-device alarm push that PushApiImpl keeps until the main screen can show it: either typed by
 * alarmType, or described by summary and tags (alarmType then stays 0).
 */
data class OfflinePushData(
    val deviceId: Long,
    val alarmType: Int,
    val evtId: String,
    val devCfg: Int,
    val alarmTime: Long,
    val summary: String? = null,
    val tags: List<String>? = null,
) {
    constructor(
        deviceId: Long, evtId: String, devCfg: Int, summary: String?, tags: List<String>?, alarmTime: Long,
    ) : this(deviceId, 0, evtId, devCfg, alarmTime, summary, tags)
}
