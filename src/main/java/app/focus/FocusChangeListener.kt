package app.focus

import android.view.View

/**
 * Listener for view focus changes.
 */
fun interface FocusChangeListener {
    /**
     * Called when the focus state of a view has changed.
     *
     * @param v the view whose state has changed
     * @param hasFocus the new focus state of v
     */
    fun onFocusChange(v: View?, hasFocus: Boolean)
}
