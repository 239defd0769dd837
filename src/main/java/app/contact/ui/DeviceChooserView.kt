/*
 * Lets a screen offer a device chooser, returning the chosen Contact or a dismissal.
 */
package app.contact.ui

import com.landalia.contact.Contact

interface DeviceChooserView {

    /**
     * 展示设备选择框
     */
    fun showChoseDeviceDialog(
        onChosen: (Contact) -> Unit,
        onDismiss: (() -> Unit)?
    )
}
