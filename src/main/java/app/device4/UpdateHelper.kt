package app.device4

import logging.Logger2

/**
 * The G live view's app-update dialog hook. Nothing else follows the dialog's dismissal, so it only
 * logs.
 */
object UpdateHelper {
    fun onUpdateDialogDismiss() {
        Logger2.info("UpdateHelper", "update dialog dismissed")
    }
}
