package app.banner

import com.landalia.t_saas.bean.http.SystemMessage

/**
 * Receives a banner together with the exception raised while handling its jump.
 */
fun interface BannerErrorListener {

    /**
     *  banner 跳转异常回调
     * @param msg system msg
     * @param throwable throwable
     */
    fun onBannerError(msg: SystemMessage.Data.Banner,  throwable: Exception?)
}
