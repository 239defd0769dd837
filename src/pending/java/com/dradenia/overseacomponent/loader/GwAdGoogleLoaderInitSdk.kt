package com.dradenia.overseacomponent.loader

import ads.init.AdConfig
import ads.init.AdapterInitListener
import ads.init.InitializationStatusProvider
import com.google.android.libraries.ads.mobile.sdk.MobileAds
import com.google.android.libraries.ads.mobile.sdk.common.RequestConfiguration
import com.raltara.GWAdSDK.GwAdSdkCallBack
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import logging.Logger2

/**
 * Always ends with onInitSuccessful on the main thread, even after a failure; the real outcome is
 * only in initStatus.
 */
internal suspend fun GwAdGoogleLoader.initSdk(
    context: android.content.Context,
    startTime: Long,
    gwAdSdkCallBack: GwAdSdkCallBack
) {
    try {
        Logger2.info("GwAdGoogleLoader", "initSDK coroutine started")

        val adConfig = withContext(Dispatchers.b()) { // 后台线程
            val testDeviceIds = GwAdGoogleLoader.DEFAULT_TEST_DEVICE_IDS.toMutableList()

            // Adds the configured test device ID only when it is non-empty and not already among
            // the defaults, so the list has no duplicates.
            if (!initTestDeviceId.isNullOrEmpty() && !testDeviceIds.contains(initTestDeviceId)) {
                testDeviceIds.add(initTestDeviceId!!)

            }
            Logger2.info("GwAdGoogleLoader", "initSDK testDeviceIds=$testDeviceIds")
            val requestConfiguration = RequestConfiguration.Builder()
                .setTestDeviceIds(testDeviceIds).build()
            AdConfig.Builder("ca-app-pub-0000000000000000~0000000000").setRequestConfiguration(requestConfiguration).build()
        }
        Logger2.info("GwAdGoogleLoader", "initSDK InitializationConfig built, packageName=${context.packageName}, APP_ID=ca-app-pub-0000000000000000~0000000000")

        // Suspends until adapter initialization completes; if the coroutine is cancelled, the
        // exception lands in the catch and the status becomes FAILED.
        val status = suspendCancellableCoroutine<InitializationStatusProvider> { cont ->
            MobileAds.initialize(context, adConfig, object : AdapterInitListener {

                override fun onAdapterInitializationComplete(status: InitializationStatusProvider) {
                    Logger2.info("GwAdGoogleLoader", "initSDK onAdapterInitializationComplete")
                    cont.resume(status)
                }
            })
        }
        initStatus = GwAdGoogleLoader.InitStatus.INITIALIZED
        logAdapterStatus(status)
        executePendingPreloads()
        executePendingLoads()
        // Set only on success; a failed init leaves initDuration unchanged.
        initDuration = System.currentTimeMillis() - startTime
    } catch (e: Exception) {
        Logger2.error("GwAdGoogleLoader", "initSDK exception: ${e.message}", e)
        initStatus = GwAdGoogleLoader.InitStatus.FAILED
        // On failure, queued preload and load requests are dropped, each list under its own lock.
        synchronized(pendingRequests) {
            val pendingCount = pendingRequests.size
            pendingRequests.clear()
            Logger2.info(
                "GwAdGoogleLoader",
                "initSDK failed, cleared $pendingCount pending preload requests"
            )
        }
        synchronized(pendingLoadRequests) {
            val pendingLoadCount = pendingLoadRequests.size
            pendingLoadRequests.clear()
            Logger2.info(
                "GwAdGoogleLoader",
                "initSDK failed, cleared $pendingLoadCount pending load requests"
            )
        }
    } finally {
        // Mute state is applied whether initialization succeeded or failed.
        MobileAds.setUserMutedApp(true)
        Logger2.info("GwAdGoogleLoader", "initSDK setUserMutedApp=true")

    }
    // 统一的成功回调（包括成功和失败情况）
    runOnMainThread {
        gwAdSdkCallBack.onInitSuccessful()
        Logger2.info(
            "GwAdGoogleLoader",
            "initSDK onInitSuccessful callback invoked"
        )
    }
}
