package app.feedback

/**
 * One feedback or log report: what the user or the app tells, who sends it and from which phone,
 * and the ids of the log and picture files uploaded with it.
 */
class FeedbackInfo {
    var feedbackId: String? = null
    var accountId: String? = null
    var userId: String? = null
    var sessionId: String? = null
    var contact: String? = null
    var contactWay: String? = null
    var phone: String? = null
    var email: String? = null
    var type: Int = 0
    var questionType: Int = 0
    var source: Int = 0
    var uploadType: Int = 0
    var content: String? = null
    var description: String? = null
    var occurrenceTime: Long = 0
    var expireTime: Long = 0
    var appVersion: String? = null
    var osVersion: String? = null
    var phoneInfo: String? = null
    var device: String? = null
    var deviceModel: String? = null
    var deviceId: Long = 0
    var deviceVersion: String? = null
    var logFileUrl: String? = null
    var logResId: String? = null
    var picResourceIds: List<String>? = null

    override fun toString(): String =
        "FeedbackInfo(feedbackId=$feedbackId, accountId=$accountId, userId=$userId, type=$type, " +
            "questionType=$questionType, uploadType=$uploadType, deviceId=$deviceId, appVersion=$appVersion, " +
            "osVersion=$osVersion, logResId=$logResId, picResourceIds=$picResourceIds)"
}
