/*
 * Sealed lifecycle events for a page; each case is a data class carrying the page, so two events
 * are equal when their case and page match.
 */
package com.gw.gwiotapi.entities

sealed class PageEvent(open val page: Page2) {

    data class Created(override val page: Page2) : PageEvent(page)

    data class Destroyed(override val page: Page2) : PageEvent(page)
    data class Started(override val page: Page2) : PageEvent(page)


    data class Stopped(override val page: Page2) : PageEvent(page)
    data class Resumed(override val page: Page2) : PageEvent(page)

    data class Paused(override val page: Page2) : PageEvent(page)
}
