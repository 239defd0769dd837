package app.focus

import android.view.View

/**
 * Callback for a [View] that has become ready.
 */
fun interface ViewReadyListener {
    /**
     * The view is nullable, so implementations must handle null.
     */
    fun onViewReady(children: View?)
}
