package sdkcallback

/**
 * The end of one SDK start: success, or failure with the SDK's code and message.
 */
interface TtAdSdkCallback {
    fun onFailure(errorCode: Int, errorMsg: String)

    fun onSuccess()
}
