/*
 * Defines the two row kinds of the chooser list. A Header carries a title, and a WifiItem wraps a
 * scan result with flags for saved, insert row and selection. label returns the shown text, or an
 * empty string when the SSID is null.
 */
package com.landalia.choosewifi_dialog

sealed class WifiListItem {

    abstract val label: String
    data class Header(val title: String, val isShowLoading: Boolean) : WifiListItem() {
        override val label: String
            get() = title
    }
    data class WifiItem(val result: WifiResult, val isMyWifi: Boolean, val insertWifi: Boolean = false, val selected: Boolean = false) : WifiListItem() {
        override val label: String
            get() = result.ssid?: ""
        val isInsertWifi: Boolean
            get() = insertWifi
        val isSelected: Boolean
            get() = selected
    }
}
