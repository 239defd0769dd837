package viewholder

/**
 * What an item adapter asks its layout to refresh: all items, or the one at a position.
 */
interface ItemChangeListener {
    fun notifyItem()

    fun notifyItemChanged(position: Int)
}
