/*
 * Runs at app creation: it keeps the Application, sets up storage paths, then starts crash
 * reporting only once the privacy policy has been agreed.
 */
package app.playback

import android.app.Application
import app.componentlocator.ServiceLocator
import app.keyvalue.StorageManager
import com.landalia.api_backstage_task.api.ICrashInitApi
import com.landalia.compo_api_account.api.private_policy.PrivatePolicyApi

class PrivacyInitTask : AppLifecycleListener {
    lateinit var application: Application

    override fun onAppCreate(application: Application) {
        this.application = application

        StorageManager.initPaths()
        // Comparing with true skips crash setup when the policy api is missing or reports false.
        if (ServiceLocator.getInstance().getApi(PrivatePolicyApi::class.java)?.hasAgreedPrivatePolicy() == true) {
            ServiceLocator.getInstance().getApi(ICrashInitApi::class.java)?.initCrash()
        }
    }

    companion object
}
