package app.focus

/**
 * Receives visibility change callbacks.
 */
fun interface VisibilityListener {

    /**
     * @param visible Whether the object should be visible or not
     * @param animationType The animation type for the visibility change
     */
    fun onVisibilityChanged(visible: Boolean, animationType: Int)
}
