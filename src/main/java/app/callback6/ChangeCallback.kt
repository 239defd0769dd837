package app.callback6

/**
 * Result of a device switch write: code 0 on success, else the error code; viewId and isOpen are
 * the caller's own values handed back.
 */
fun interface ChangeCallback {
    fun onChanged(code: Int, viewId: Int, isOpen: Boolean)
}
