package app.banner

import com.landalia.t_saas.bean.http.SystemMessage

/**
 * Single-method interface, so callers can pass a lambda for banner clicks.
 */
fun interface BannerListener {

    /**
     * banner click
     * @param msg banner msg
     */
    fun onBanner(msg : SystemMessage.Data.Banner)
}
