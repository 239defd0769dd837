package app.device2

/**
 * Tracks globally whether a page instance is visible, keyed by its hash code.
 */
internal object PageVisibilityCache {

    /**
     * Only visible pages are stored, and hiding removes the key. Two pages with the same hash code
     * share one entry.
     */
    private val pageVisibility = HashMap<Int, Boolean>()

    fun isPageVisible(page: Any): Boolean {
        val key = page.hashCode()
        return pageVisibility[key] ?: false
    }

    fun setPageVisible(page: Any, visible: Boolean) {
        val key = page.hashCode()
        if (visible) {
            pageVisibility[key] = visible
        } else {
            pageVisibility.remove(key)
        }
    }
}
