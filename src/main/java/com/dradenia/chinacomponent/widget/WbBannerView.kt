/*
 * Loads a list of banner ads into a container the caller supplies. The ads come from a network
 * request, or from JSON cached in shared preferences when the last request was within a minute,
 * and are shown in a RecyclerView layout inflated into the container. loadAd is the entry point:
 * it blocks overlapping loads with isLoadingFinished, starts the TimeoutHelper, sends onAdLoad and
 * then takes one of the two data paths. A load ends in displayAdData, onLoadError or onTimeOut,
 * and each reports through the WbBannerAdListener. Listener callbacks are sent only while
 * adListener is set, so setAdListener should come before loadAd.
 */
package com.dradenia.chinacomponent.widget

import android.app.Activity
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.dradenia.chinacomponent.R
import com.dradenia.chinacomponent.adapter.WbAdAdapter
import com.dradenia.chinacomponent.entity.GwAdWbLoadData
import com.dradenia.chinacomponent.entity.WbAdEntity
import com.dradenia.chinacomponent.listener.WbBannerAdListener
import com.raltara.GWAdSDK.entity.GwAdPositionInfo
import com.raltara.GWAdSDK.utils.SharedPreferencesManager
import com.raltara.GWAdSDK.utils.Utils
import com.raltara.gwAdvertise.utils.GwAdvertiseErrorCode
import io.reactivex.disposables.Disposable
import ads.AdUtils
import ads.TimeoutHelper
import app.dh.ResultCallback
import thirdapp.AppInstallUtils
import logger.AppLogger
import request.AdRequestManager

/**
 * The value l goes only to the TimeoutHelper built in init. A width or height of 0 or less makes
 * displayAdData work out both sizes itself.
 */
class WbBannerView(
    context: Activity,
    info: GwAdPositionInfo,
    mType: Int,
    container: ViewGroup,
    l: Long = 5000L,
    mCtWidth: Int = 0, mCtHeight: Int = 0
) : TimeoutHelper.TimeoutListener, LifecycleObserver {
    private lateinit var contentView: View
    /**
     * Set from the callback's onStart, so that onTimeOut and onDestroyView can dispose the request
     * that is still running.
     */
    private var uploadAdInfoDisposable: Disposable? = null
    private var activity: Activity = context
    private var positionInfo: GwAdPositionInfo = info

    private var mType = mType
    private var mContainer: ViewGroup = container
    private var mCtWidth = mCtWidth
    private var mCtHeight = mCtHeight
    // 广告请求回调
    private var adListener: WbBannerAdListener? = null
    private var loadSuccess: Boolean = false
    private var timeOutUtil: TimeoutHelper? = null
    /**
     * True while no load is running; it starts as true so the first loadAd call passes the busy
     * check.
     */
    private var isLoadingFinished = true

    /**
     * The helper is given this view as its listener, so onTimeOut runs if the timer started in
     * loadAd is not cancelled first.
     */
    init {
        timeOutUtil =
            TimeoutHelper(Handler(), l)
        timeOutUtil!!.setListener(this)
    }

    /**
     * 请求到广告，展示广告
     */
    private fun displayAdData(info: WbAdEntity.AdInfo) {
        mContainer.removeAllViews()
        // If either size is 0 or less, both are recomputed. For example, mCtWidth 300 with
        // mCtHeight 0 replaces the width with the container's measuredWidth, and with the screen
        // width if the container has not been measured yet.
        if (mCtWidth <= 0 || mCtHeight <= 0) {
            mCtWidth = mContainer.measuredWidth
            if (mCtWidth <= 0) {
                mCtWidth = AdUtils.getScreenWidth(activity)
            }
            mCtHeight =
                Utils.dip2px(
                    activity,
                    219f
                )
            AppLogger.d(
                TAG,
                "contentWidth:" + mCtWidth.toString() + "; contentHeight:" + mCtHeight
            )
        }

        val inflater: LayoutInflater = LayoutInflater.from(activity)
        contentView = inflater.inflate(R.layout.layout_wb_banner, null)
        // The container is made taller when its measured height is below the content height, so an
        // unmeasured container (height 0) takes mCtHeight.
        if (mContainer.measuredHeight < mCtHeight) {
            val params: ViewGroup.LayoutParams = mContainer.layoutParams
            params.height = mCtHeight
            mContainer.layoutParams = params
        }
        mContainer.addView(
            contentView,
            ViewGroup.LayoutParams(
                mCtWidth,
                mCtHeight
            )
        )

        val recyclerView: RecyclerView? = contentView.findViewById(R.id.recycler_wb)
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        val adapter = WbAdAdapter(activity)
        // On each item click the listener hears onAdClicked before the browser call, and the link
        // is taken from the clicked item rather than from info.
        adapter.setOnItemClickListener(object : WbAdAdapter.OnItemClickListener {
            override fun onClick(entity: WbAdEntity.AdInfo.AdSource) {
                if (adListener != null) {
                    adListener!!.onAdClicked()
                }


                // The item's app_query_link is opened when AppInstallUtils finds it installed;
                // otherwise its h5_query_link is used.
                if (AppInstallUtils.isAppInstalled(entity.app_query_link.orEmpty())) {
                    AdUtils.openInBrowser(
                        activity,
                        entity.app_query_link
                    )
                } else {
                    AdUtils.openInBrowser(activity, entity.h5_query_link)
                }
            }
        })
        recyclerView?.adapter = adapter

        // This path sends no listener callback and uses the links on the whole AdInfo, not those
        // on an item.
        contentView.findViewById<TextView>(R.id.tv_look_more)!!
            .setOnClickListener(View.OnClickListener {
                if (AppInstallUtils.isAppInstalled(info.app_link.orEmpty())) {
                    AdUtils.openInBrowser(activity, info.app_link)
                } else {
                    AdUtils.openInBrowser(activity, info.h5_link)

                }

            })
        // 关闭
        val closeView = contentView.findViewById<ImageView>(R.id.tv_close)!!
        // Closing tells the listener onADDismissed, then empties the container, which drops the
        // whole inflated banner.
        closeView.setOnClickListener(View.OnClickListener {
            if (adListener != null) {
                adListener!!.onADDismissed()
            }
            closeView.visibility = View.GONE
            mContainer.removeAllViews()
        })
        // Only a non-null data list reaches onAdShow, cancels the timer and clears the busy flag.
        // With null data none of these happen here, so the load stays open until the timeout.
        info.data?.let {
            AppLogger.i(TAG, "it = $it")
            adapter.setAds(it)
            if (adListener != null) {
                adListener!!.onAdShow()
            }
            timeOutUtil!!.cancel()
            isLoadingFinished = true
        }

    }

    /**
     * 去请求广告
     */
    private fun doRequestWeiBoAd() {

        // onStart keeps the disposable, onError reports ERROR_CODE_1004, and onNext parses the
        // response and reports ERROR_CODE_1005 for a null object or a failed parse.
        val rxReqSubscriber = object : ResultCallback<JsonObject> {
            override fun onError(e: Throwable) {
                val throwable = e
                AppLogger.d(TAG, "throwable:" + throwable.message)

                onLoadError(
                    GwAdvertiseErrorCode.ERROR_CODE_1004
                )

            }

            override fun onStart(disposable: Disposable?) {
                uploadAdInfoDisposable = disposable
            }

            override fun onNext(jsonObject: JsonObject?) {
                AppLogger.d(TAG, "jsonObject:$jsonObject")
                if (jsonObject != null) {
                    val adInfoEntity =
                        AdUtils.fromJson(
                            jsonObject.toString(),
                            WbAdEntity::class.java
                        )
                    if (adInfoEntity != null) {
                        // only a response with code 0 is cached and shown
                        if (adInfoEntity.code == 0) {

                            // The JSON and the request time are stored before data is checked. A
                            // code-0 response with null data is therefore still cached, and it
                            // restarts the one-minute window.
                            SharedPreferencesManager.getInstance()
                                .setWeiboAdDataJson(activity, jsonObject.toString())
                            SharedPreferencesManager.getInstance()
                                .setWeiBoLastRequestTime(activity, System.currentTimeMillis())
                            if (adInfoEntity.data != null) {
                                displayAdData(adInfoEntity.data!!)
                            } else {
                                onLoadError(
                                    GwAdvertiseErrorCode.ERROR_CODE_1005
                                )

                            }
                        }
                    } else {
                        AppLogger.d(TAG, "adInfoEntity is $adInfoEntity")
                        onLoadError(
                            GwAdvertiseErrorCode.ERROR_CODE_1005
                        )

                    }
                } else {
                    AppLogger.d(TAG, "jsonObject is null")
                    onLoadError(
                        GwAdvertiseErrorCode.ERROR_CODE_1005
                    )

                }
            }
        }
        AdRequestManager.getInstance().request(rxReqSubscriber, true)
    }

    /**
     * Disposing the request stops onNext from running after teardown, and clearing adListener
     * stops any later callbacks from reaching the caller.
     */
    fun onDestroyView() {
        if (uploadAdInfoDisposable != null && !uploadAdInfoDisposable!!.isDisposed) {
            uploadAdInfoDisposable!!.dispose()
        }
        if (adListener != null) {
            adListener = null
        }

        if (mContainer != null) {
            mContainer.removeAllViews()
        }
    }

    /**
     * Disposing the request here means a late response cannot display ads after the listener has
     * been told onTimeout.
     */
    override fun onTimeOut() {
        isLoadingFinished = true
        if (uploadAdInfoDisposable != null && !uploadAdInfoDisposable!!.isDisposed) {
            uploadAdInfoDisposable!!.dispose()
        }
        if (adListener != null) {
            adListener!!.onTimeout()
        }
    }

    fun loadAd() {

        if (null == activity) {
            AppLogger.e(TAG, "null == activity")
            onLoadError(
                GwAdvertiseErrorCode.ERROR_CODE_1002
            )

            return
        }
        if (mContainer == null) {
            AppLogger.e(TAG, "adContainer is null")
            onLoadError(
                GwAdvertiseErrorCode.ERROR_CODE_1001
            )

            return
        }
        // A load is already running, so the error is sent with b false; the running load keeps its
        // timer and busy flag.
        if (!isLoadingFinished) {
            AppLogger.e(TAG, "isLoadingFinished:$isLoadingFinished")
            onLoadError(
                GwAdvertiseErrorCode.ERROR_CODE_1011, false
            )

            return
        }

        // Only AppCompatActivity hosts register this view as a lifecycle observer.
        if (activity is AppCompatActivity) {
            AppLogger.d(TAG, "register lifecycle")
            (activity as AppCompatActivity).lifecycle.addObserver(this)
        }
        // This flag goes back to true once an ad is shown, in onTimeOut, or in onLoadError with its
        // default argument.
        isLoadingFinished = false

        timeOutUtil!!.start()

        // The listener receives a GwAdWbLoadData that wraps this view before any ad data exists,
        // passing null as the second argument.
        var gwAdWbLoadData = GwAdWbLoadData()
        gwAdWbLoadData.setWbBannerView(this)
        if (adListener != null) {
            adListener!!.onAdLoad(
                gwAdWbLoadData,null ,positionInfo
            )
        }


        // The cache is checked against the elapsed time. If the last request was at time t, a call
        // at t+30000 reads the cache, while a call at t+61000 goes to the network.
        val weiboLastRequestTime =
            SharedPreferencesManager.getInstance().getWeiBoLastRequestTime(activity)
        // cached data is reused for one minute after the last request
        if (System.currentTimeMillis() - weiboLastRequestTime > 60000) {
            AppLogger.d(TAG, "去请求网络, doRequestWeiBoAd")
            doRequestWeiBoAd()
        } else {
            AppLogger.d(TAG, "去读取缓存, getWeiboAdDataJson")
            val jsonAdInfo = SharedPreferencesManager.getInstance().getWeiboAdDataJson(activity)
            val adInfoEntity = AdUtils.fromJson(
                jsonAdInfo,
                WbAdEntity::class.java
            )
            if (adInfoEntity != null) {
                adInfoEntity.data?.let {
                    displayAdData(
                        it
                    )
                }
            }
        }
    }

    /**
     * The timer is cancelled only when b is true. Passing false leaves the busy flag untouched.
     */
    private fun onLoadError(errorCode: GwAdvertiseErrorCode?, b: Boolean = true) {
        if (b) {
            isLoadingFinished = true
        }
        // A null errorCode sends no callback, but with b true the flag is still reset and the
        // timer cancelled.
        if (errorCode != null && adListener != null) {
            adListener!!.onError(
                errorCode.errorCode,
                errorCode.errorReason
            )
        }
        if (b) {
            timeOutUtil!!.cancel()
        }
    }

    /**
     * This replaces any earlier listener; only the latest one receives callbacks.
     */
    fun setAdListener(adListener: WbBannerAdListener) {
        this.adListener = adListener
    }

    companion object {
        private const val TAG = "WbBannerView"
    }
}
