package ad

/**
 * Told when the user closes the ads (web page or device event), see CloseAdManager.
 */
interface CloseAdListener {
    fun onCloseAd()
}
