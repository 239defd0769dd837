/*
 * Implements the plugin API with no state; its mount and unmount hooks only call the interface's
 * default implementations.
 */
package com.landalia.api_impl

import com.prinodex.api_main.IPrinodexPluginApi

class PrinodexPluginApiImpl : IPrinodexPluginApi {

    companion object {
        private const val TAG = "PrinodexPluginApiImpl"
    }

    override fun onMount() {
        super.onMount()
    }

    override fun onUnmount() {
        super.onUnmount()
    }
}
