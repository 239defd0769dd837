/*
 * Sealed DeviceEvent family naming each lifecycle step of a page, from Created through Destroyed;
 * every subclass is a data class holding the PageInfo and passing it to the base.
 */
package app.account7

import pluginevent.PageInfo

public sealed class PageState(private val page: PageInfo) : DeviceEvent() {
    public data class Created(public val page: PageInfo) : PageState(page = page)
    public data class Started(public val page: PageInfo) : PageState(page = page)
    public data class Resumed(public val page: PageInfo) : PageState(page = page)
    public data class Paused(public val page: PageInfo) : PageState(page = page)
    public data class Stopped(public val page: PageInfo) : PageState(page = page)
    public data class Destroyed(public val page: PageInfo) : PageState(page = page)
}
