/*
 * Dismisses the fragment's photo permission dialog, and does nothing when there is none.
 */
package com.landalia.impl_webview.ui.fragment

internal fun WebViewFragment.onStateChanged1() {
    photoPermissionDialog?.dismiss()
}
