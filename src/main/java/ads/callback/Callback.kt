package ads.callback

/**
 * A loaded ad handle that its holder releases.
 */
interface Callback {
    fun destroy()
}
