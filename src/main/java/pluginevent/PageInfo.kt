package pluginevent

/**
 * A page of the app whose lifecycle app.account7.PageState reports to the plugin side.
 */
sealed class PageInfo {
    /** The live view of one device. */
    data class Device(val deviceId: String) : PageInfo()
}
