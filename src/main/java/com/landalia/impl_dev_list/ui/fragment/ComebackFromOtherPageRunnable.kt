/*
 * A Runnable that tells the fragment's view model the user came back from another page.
 */
package com.landalia.impl_dev_list.ui.fragment

import androidx.lifecycle.Lifecycle
import logging.Logger2

class ComebackFromOtherPageRunnable(
    private val fragment: DevListFragment
) : Runnable {
    override fun run() {
        // Nothing happens if the fragment has dropped below STARTED by the time this runs.
        if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            Logger2.info("DevListFragment", "onComebackFromOtherPage after first frame")
            fragment.mFgViewModel.onComebackFromOtherPage()
        }
    }
}
