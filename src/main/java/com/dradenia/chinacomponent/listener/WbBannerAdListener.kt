/*
 * Seven callbacks in all. One supplies a container and six report events; only onAdLoad and
 * onError carry data.
 */
package com.dradenia.chinacomponent.listener

import android.view.ViewGroup
import com.raltara.GWAdSDK.entity.GwAdLoadData
import com.raltara.GWAdSDK.entity.GwAdPositionInfo
import com.raltara.gwAdvertise.httpentity.GwAdInfoEntity

/**
 * The Weibo banner's events (widget/WbBannerView), as GwAdSinaLoader hands them on.
 */
interface WbBannerAdListener {
    /**
     * Takes no argument and returns a non-null ViewGroup, which the implementer must supply.
     */
    fun setAdContainer(): ViewGroup

    /**
     * All three arguments are nullable, so handlers must cope with a load that reports no data.
     */
    fun onAdLoad(data: GwAdLoadData?, adInfoEntity: GwAdInfoEntity?, entity: GwAdPositionInfo?)

    fun onAdShow()

    fun onAdClicked()

    fun onError(errorCode: Int, errorReason: String?)

    fun onTimeout()

    fun onADDismissed()
}
