/*
 * When run, posts ComebackFromOtherPageRunnable onto rcv, which delays the comeback handling by
 * one more queued message.
 */
package com.landalia.impl_dev_list.ui.fragment

import android.view.View

class PostComebackRunnable(
    private val viewToPostTraversalOn: View,
    private val rcv: View,
    private val fragment: DevListFragment
) : Runnable {
    override fun run() {
        rcv.post(ComebackFromOtherPageRunnable(fragment))
    }
}
