/*
 * Each time the process moves to the background, runs the background task runner with the app
 * context, but only when the privacy-policy API is registered and reports agreement.
 */
package com.landalia.app_entry

import app.context.AppContextHolder
import bgtask.BackgroundTaskRunner
import com.landalia.compo_api_account.api.private_policy.PrivatePolicyApi
import processstate.ProcessStateCallback
import app.componentlocator.ServiceLocator

class BackgroundPrivacyObserver : ProcessStateCallback() {

    override fun onBackground() {
        val privatePolicyApi = ServiceLocator.getInstance().getApi(
            PrivatePolicyApi::class.java
        )
        // A missing API and a false answer both skip the run, because the null-safe result is
        // compared with true.
        if (privatePolicyApi?.hasAgreedPrivatePolicy() == true) {
            BackgroundTaskRunner.run(AppContextHolder.getAppContext())
        }
    }
}
