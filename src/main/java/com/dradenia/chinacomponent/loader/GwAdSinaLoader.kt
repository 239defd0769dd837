/*
 * Implements GwAdLoader for one ad type by building a WbBannerView and turning its callbacks into
 * calls on the SDK's GwAdStatisticsListener plus statistics events. loadGwAD dispatches on adType.
 * loadBannerAD creates the view, wires a WbBannerAdListener, reports ON_START_LOAD and then starts
 * loading. The shared instance keeps the most recent banner in bannerAd, which onDestroyAdLoader
 * destroys and clears. All errors and statistics pass through onErrorFeedback and
 * onStatisFeedback, which log and forward only when both arguments are non-null.
 */
package com.dradenia.chinacomponent.loader

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.dradenia.chinacomponent.listener.WbBannerAdListener
import com.dradenia.chinacomponent.widget.WbBannerView
import com.raltara.GWAdSDK.GwAdSdkCallBack
import com.raltara.GWAdSDK.entity.AdStatisticsEvent
import com.raltara.GWAdSDK.entity.GwAdLoadData
import com.raltara.GWAdSDK.entity.GwAdPositionInfo
import com.raltara.GWAdSDK.entity.GwAdSlot
import com.raltara.GWAdSDK.listener.GwAdLoader
import com.raltara.GWAdSDK.listener.GwAdStatisticsListener
import com.raltara.GWAdSDK.utils.GwAdErrorCode
import com.raltara.GWAdSDK.utils.Utils
import com.raltara.gwAdvertise.httpentity.GwAdInfoEntity
import logger.AppLogger

/**
 * 新浪广告
 */
class GwAdSinaLoader : GwAdLoader {

    /**
     * Holds only the banner from the latest loadBannerAD call; each new load overwrites it.
     */
    private var bannerAd: WbBannerView? = null
    companion object {

        const val TAG = "GwAdSinaLoader"

        @JvmStatic
        fun getInstance(): GwAdSinaLoader = LoaderHolder.INSTANCE_HOLDER
    }

    /**
     * The holder object is created on first access, so getInstance builds the loader lazily and
     * returns the same instance every time.
     */
    object LoaderHolder {
        val INSTANCE_HOLDER = GwAdSinaLoader()
    }

    init {
        AppLogger.d(TAG, "china ad sdk buildTime:01-22_10-40,isJenkins upload:${true}")
    }

    /**
     * 加载横幅广告
     * @param activity
     * @param positionInfo 广告位信息
     * @param listener 广告监听
     */
    private fun loadBannerAD(
        activity: Activity,
        positionInfo: GwAdPositionInfo,
        mGwAdSlot: GwAdSlot,
        listener: GwAdStatisticsListener
    ) {
        // The container is fetched from the caller's listener before the view is built, and the
        // wrapper listener below fetches it again from the same listener when the banner asks for
        // it.
        val container = listener.setAdContainer()
        val bannerView = WbBannerView(
            activity,
            positionInfo,
            mType = 9999,
            container
        )
        bannerAd = bannerView
        // The listener is attached before loadAd, so callbacks raised during loading reach the SDK
        // listener.
        bannerView.setAdListener(object : WbBannerAdListener {
            override fun setAdContainer(): ViewGroup {
                return listener.setAdContainer()
            }

            override fun onAdLoad(
                data: GwAdLoadData?,
                adInfoEntity: GwAdInfoEntity?,
                entity: GwAdPositionInfo?
            ) {
                // Forwards the load result before reporting the success statistic; the last
                // argument is always null here.
                listener.onAdLoad(data, adInfoEntity, entity, null)
                onStatisFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS, listener)
            }

            override fun onAdShow() {
                listener.onAdShow(positionInfo, null)
                onStatisFeedback(AdStatisticsEvent.ON_SHOW_AD, listener)
            }

            // The click is always counted, but it is forwarded only when the slot has a splash
            // status listener.
            override fun onAdClicked() {
                onStatisFeedback(AdStatisticsEvent.ON_CLICK_AD, listener)
                if (mGwAdSlot.getSplashAdStatusLister() != null) {
                    mGwAdSlot.getSplashAdStatusLister().onAdClicked()
                }
            }

            override fun onError(errorCode: Int, errorReason: String?) {
                // The banner's own code and reason are wrapped in a formatted ERROR_CODE_28 error,
                // so callers see one SDK code with the banner's details attached.
                onStatisFeedback(AdStatisticsEvent.ON_LOAD_ERROR, listener)
                onErrorFeedback(
                    Utils.getFormatGwErrorInfo(
                        GwAdErrorCode.ERROR_CODE_28,
                        errorCode,
                        errorReason
                    ), listener
                )
            }

            // A timeout is reported to the listener directly and counted with the same
            // ON_LOAD_ERROR event as a load failure.
            override fun onTimeout() {
                listener.onTimeout()
                onStatisFeedback(AdStatisticsEvent.ON_LOAD_ERROR, listener)
            }

            // Dismissal is forwarded only to the slot's splash status listener, not to the
            // statistics listener.
            override fun onADDismissed() {
                if (mGwAdSlot.getSplashAdStatusLister() != null) {
                    mGwAdSlot.getSplashAdStatusLister().onADDismissed()
                }
            }
        })
        // The start event is sent before loadAd, so it is always counted ahead of any success,
        // error or timeout event.
        onStatisFeedback(AdStatisticsEvent.ON_START_LOAD, listener)
        bannerAd?.loadAd()
    }

    /**
     * 广告错误事件反馈给监听
     */
    internal fun onErrorFeedback(errorCode: GwAdErrorCode?, listener: GwAdStatisticsListener?) {
        AppLogger.d(TAG, "onErrorFeedback,errorCode:$errorCode")
        if (listener != null && errorCode != null) {
            listener.onError(null, errorCode.errorCode, errorCode.errorReason)
        }
    }

    /**
     * 广告统计事件反馈给监听
     */
    internal fun onStatisFeedback(event: AdStatisticsEvent?, listener: GwAdStatisticsListener?) {
        AppLogger.d(TAG, "onStatisFeedback,AdStatisticsEvent:$event")
        if (listener != null && event != null) {
            listener.onAdStatisticsEvent(event)
        }
    }

    override fun initSDK(
        context: Context,
        userId: String,
        callBack: GwAdSdkCallBack
    ) {

    }

    override fun openGoogleTest(context: Context) {}

    /**
     * 加载广告，根据相应广告类型加载广告
     * 1、横幅广告
     * @param activity 必须
     * @param positionInfo 广告位信息
     * @param mGwAdSlot 加载广告所需参数信息
     * @param adListener 广告监听
     */
    override fun loadGwAD(
        activity: Activity,
        positionInfo: GwAdPositionInfo,
        mGwAdSlot: GwAdSlot,
        adListener: GwAdStatisticsListener
    ) {
        AppLogger.d(TAG, "loadGwAD, positionInfo:$positionInfo")
        // Only adType 50 leads to a banner load; any other type fails at once with ERROR_CODE_15
        // and creates no view.
        when (positionInfo.adType) {
            50 -> loadBannerAD(activity, positionInfo, mGwAdSlot, adListener)
            else -> {
                onErrorFeedback(GwAdErrorCode.ERROR_CODE_15, adListener)
            }
        }
    }

    /**
     * Destroys only the banner currently held and clears the reference so a later destroy does
     * nothing.
     */
    override fun onDestroyAdLoader() {
        AppLogger.d(TAG, "onDestroyAdLoader")
        bannerAd?.onDestroyView()
        bannerAd = null
    }

    override fun clearUserId() {

    }
}
