/*
 * Callback that receives an ad statistics event, its stage and an error message.
 */
package com.raltara.GWAdSDK.listener

import com.raltara.GWAdSDK.entity.AdStatisticsEvent

interface GwAdSAListener {
    fun onAdStatusEvent(event: AdStatisticsEvent, stage: Int, errorMsg: String)
}
