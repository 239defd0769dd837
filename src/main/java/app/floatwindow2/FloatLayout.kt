package app.floatwindow2

import android.view.View

/**
 * Called with the floating window's view once it is inflated, before the window is shown.
 */
fun interface FloatLayout {
    fun invoke(view: View)
}
