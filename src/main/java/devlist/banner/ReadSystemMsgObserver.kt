/*
 * Receives the result of marking a home banner notice as read and only logs it: success with the
 * response, failure with its code. onStart does nothing.
 */
package devlist.banner

import com.landalia.t_saas.bean.http.SetNoticeStatusResponse
import app.http.subscriber.HttpListener
import logging.Logger2

class ReadSystemMsgObserver : HttpListener<SetNoticeStatusResponse> {
    override fun onNext(data: SetNoticeStatusResponse) {
        Logger2.info(TAG, "readSystemMsg homeBanner success:$data")
    }

    override fun onError(code: String, error: Throwable?) {
        Logger2.info(TAG, "readSystemMsg homeBanner failed:${code}")
    }

    override fun onStart() {

    }

    companion object {
        private const val TAG = "DevListBannerAdKits"
    }
}
