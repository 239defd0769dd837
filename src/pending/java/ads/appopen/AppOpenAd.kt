package ads.appopen

import dramerex.aq0
import dramerex.we_2
import dramerex.x80
import dramerex.y81
import android.app.Activity
import app.util.ux_2
import ads.appopen.b_2
import mediation.a_2
import mediation.d
import mediation.g

/**
 * AppOpenAd - 应用开屏广告接口
 * 继承 [a_2]，提供应用开屏广告能力
 */
interface AppOpenAd : a_2 {

    /**
     * 设置广告事件回调
     * @param adEventCallback 广告事件回调
     */
    fun setAdEventCallback(adEventCallback: b_2)

    /**
     * 展示开屏广告
     * @param activity 当前 Activity
     */
    fun show(activity: Activity)

    /**
     * Exposes the loader object as a property, so callers can write AppOpenAd.loader.load(...)
     * without naming the nested object.
     */
    companion object {
        /**
         * AppOpenAd 加载器
         */
        val loader = AppOpenAdLoader
    }

    /**
     * 内部对象：负责加载 AppOpenAd
     */
    object AppOpenAdLoader {
        /**
         * 加载 AppOpenAd
         * @param adRequest 广告请求
         * @param adLoadCallback 加载回调
         */
        fun load(adRequest: g, adLoadCallback: d<AppOpenAd>) {
            // 从 SDK 组件中取出广告加载器
            val adLoader = (aq0.c.value as x80).t2.get() as y81
            // 转换广告请求，包装回调并加载广告
            val request = ux_2.a(adRequest)
            // The request is converted first, then loading is handed to the SDK loader as a
            // suspending block; the outcome reaches adLoadCallback, and load itself returns
            // nothing.
            adLoader.a(we_2(request, adLoadCallback, null) as suspend () -> Unit)
        }
    }
}
