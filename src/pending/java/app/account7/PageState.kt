package app.account7

/**
 * Each page lifecycle step is its own event type, and every one carries the page it concerns.
 */
public sealed class PageState(private val page: Page) : DeviceEvent() {
    public data class Created(public val page: Page) : PageState(page = page)
    public data class Started(public val page: Page) : PageState(page = page)
    public data class Resumed(public val page: Page) : PageState(page = page)
    public data class Paused(public val page: Page) : PageState(page = page)
    public data class Stopped(public val page: Page) : PageState(page = page)
    public data class Destroyed(public val page: Page) : PageState(page = page)
}
