package app.callback

/**
 * Third-party sign-in outcome. Success yields the provider's token and the user's picture (may
 * be null), and a failure's error may be null.
 */
interface PairResultCallback {
    fun onSuccess(token: String, imageJson: String?)
    fun onFailure(code: Int, error: String?)
}
