/*
 * A JS callback that runs the base dialogShow and then posts 1 to the fragment view model's
 * loadDialogState, using postValue so it works off the main thread.
 */
package com.landalia.impl_dev_list.ui.fragment

import com.landalia.widget_webview.jsinterface.WebViewJSCallbackImpl

class WebViewDialogCallback(private val fragment: DevListFragment) : WebViewJSCallbackImpl() {
    override fun dialogShow() {
        super.dialogShow()
        fragment.mFgViewModel.loadDialogState.postValue(1)
    }
}
