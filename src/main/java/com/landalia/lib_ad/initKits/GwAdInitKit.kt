/*
 * Wraps the ad SDK in a lazily built singleton. initSdk copies each InitAdConfig setting into a
 * GwAdConfig, connects the SDK's init result and statistics events to config.initListener, and
 * starts the SDK on config.application. The test flag is read only while initSdk builds the
 * config, so initTestMode must run before initSdk for the flag to reach the SDK. The remaining
 * calls pass straight through to GwAdSdk or GwAdManager.
 */
package com.landalia.lib_ad.initKits

import android.content.Context
import app.ad3.InitAdConfig
import com.landalia.lib_ad.entity.ADSaEvent
import com.raltara.GWAdSDK.GwAdConfig
import com.raltara.GWAdSDK.GwAdManager
import com.raltara.GWAdSDK.GwAdSdk
import com.raltara.GWAdSDK.GwAdSdkCallBack
import com.raltara.GWAdSDK.entity.AdStatisticsEvent
import com.raltara.GWAdSDK.listener.GwAdSAListener

/**
 * Starts the ad SDK with the app's settings and answers AdManager's questions about it.
 */
class GwAdInitKit private constructor() {

    companion object {
        val instance: GwAdInitKit by lazy { GwAdInitKit() }
    }

    /**
     * Set by initTestMode and handed to the builder's openGoogleTest; nothing sends it to the SDK
     * again after initSdk.
     */
    private var openGoogleTest = false

    val isIncentiveAd2: Boolean
        get() = GwAdManager.getInstance().isIncentiveAd

    val adSdkVersion: String
        get() = GwAdManager.getInstance().adSdkInfo.adSdkVersion

    fun initSdk(config: InitAdConfig) {
        val adConfig = GwAdConfig.Builder.newBuilder()
            .appId(config.appId)
            .userId(config.userId)
            .appName(config.appName)
            .appVersion(config.appVersion)
            .openDebugLog(config.openDebugLog)
            .region(config.region)
            .webUrl(config.webUrl)
            .isDevAdCycLoad(config.devAdCycLoad)
            .phoneModel(config.phoneModel)
            .openGoogleTest(openGoogleTest)
            .sdkResultCallBack(object : GwAdSdkCallBack() {
                override fun onInitSuccessful() {
                    config.initListener?.onSuccess()
                }

                override fun onInitFailure(errorCode: Int, errorMessage: String?) {
                    // A null SDK message reaches the listener as an empty string; with no listener
                    // the result is dropped.
                    config.initListener?.onError(errorCode, errorMessage ?: "")
                }

                override fun onAdReward(rewarded: Boolean) {
                }
            })
            .gwAdSAListener(object : GwAdSAListener {
                override fun onAdStatusEvent(event: AdStatisticsEvent, stage: Int, errorMsg: String) {
                    // Maps the SDK event to the app's enum by constant name; valueOf throws
                    // IllegalArgumentException when ADSaEvent has no constant of that name.
                    config.initListener?.onAdEvent(ADSaEvent.valueOf(event.name), stage, errorMsg)
                }
            })
            .build()
        GwAdSdk.init(config.application, adConfig)
    }

    fun clearAdConfig(times: Long, afterSuccess: Boolean) {
        GwAdSdk.clearAdConfig(times, afterSuccess)
    }

    fun initTestMode(context: Context) {
        openGoogleTest = true
    }

    fun prepare(context: Context) {
        GwAdManager.getInstance().updateAdInfo()
    }

    fun refreshAdInfo() {
        GwAdManager.getInstance().updateAdInfo(true)
    }
}
