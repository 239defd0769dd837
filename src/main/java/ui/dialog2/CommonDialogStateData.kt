package ui.dialog2

import com.landalia.common.CommonDialog

/**
 * Only dialogState is required; every other field defaults to null.
 */
data class CommonDialogStateData(
    /**
     * dialog name
     */
    val dialogTag: String? = null,
    /**
     * dialog status
     */
    val dialogState: Int,
    /**
     * builder of the dialog
     */
    val dialogBuilder: CommonDialog.Builder? = null,
    /**
     * other parameters
     */
    val otherParams: Any? = null
) {
    /**
     * The empty companion lets extension functions be declared on the type itself.
     */
    companion object
}
