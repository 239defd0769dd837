/*
 * Declares a BindingBottomDialog that holds a WebViewFragment and adds no members of its own.
 */
package com.landalia.impl_webview.ui.fragment

import dialog.BindingBottomDialog

class FragmentCallback(val fragment: WebViewFragment) : BindingBottomDialog
