package token

/**
 * Told when the account's access token has been refreshed.
 */
fun interface TokenInfo {
    fun onRefreshed()
}
