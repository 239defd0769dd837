/*
 * Wraps every resources lookup through a factory and, at process start, installs that factory,
 * registers an image view factory, runs the app initializer and then starts an account data sync,
 * in that order.
 */
package com.landalia.app

import android.app.Application
import android.content.res.Resources
import android.util.Log
import com.landalia.account.datasync.AccountDataSyncManager
import com.prinodex.cmp.impl_compose.stringres.PrinodexApplicationResourcesFactory
import app.playback.AppInitializer
import app.skin.ImageViewFactoryInstaller

class PrinodexApplication : Application() {

    /**
     * Runs on each resources access, so the wrapper is applied to the base resources every time.
     */
    override fun getResources(): Resources = PrinodexApplicationResourcesFactory.wrapResources(super.getResources())

    override fun onCreate() {
        super.onCreate()
        PrinodexApplicationResourcesFactory.install()
        ImageViewFactoryInstaller.register(this)
        Log.i("PrinodexApplication", "onCreate")
        AppInitializer.init(this)
        AccountDataSyncManager.sync()
    }
}
