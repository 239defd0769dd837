/*
 * Reports initialization success or failure, plus ad events with a code and message.
 */
package app.ad3

import com.landalia.lib_ad.entity.ADSaEvent

interface InitListener {
    fun onError(errorCode: Int, errorMsg: String)
    fun onSuccess()
    fun onAdEvent(adEvent: ADSaEvent, errorCode: Int, errorMsg: String)
}
