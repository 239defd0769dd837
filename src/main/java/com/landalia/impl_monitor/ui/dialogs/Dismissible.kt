/*
 * Contract for anything a caller can close, such as a shown dialog.
 */
package com.landalia.impl_monitor.ui.dialogs

interface Dismissible {
    fun dismiss()
}
