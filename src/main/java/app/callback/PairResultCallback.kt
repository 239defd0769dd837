package app.callback

/**
 * Pairing outcome. Success yields device id and password, and a failure's error may be null.
 */
interface PairResultCallback {
    fun onSuccess(deviceId: String, password: String)
    fun onFailure(code: Int, error: String?)
}
