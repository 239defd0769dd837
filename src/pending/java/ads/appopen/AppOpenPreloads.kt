package ads.appopen

import dramerex.aq0
import dramerex.bf_2
import dramerex.j92
import dramerex.lj2
import dramerex.w72
import dramerex.x80
import app.util.fu_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import mediation.f
import mediation.s
import mediation.t_2

/**
 * AppOpenPreloads - 应用开屏广告预加载入口接口
 */
interface AppOpenPreloads {

    /**
     * 应用开屏广告预加载器实例
     */
    companion object {
        /**
         * This is the same object as AppOpenPreloader.instance, reachable from the interface.
         */
        val preloader = AppOpenPreloader.instance
    }

    /**
     * 应用开屏广告预加载器
     */
    class AppOpenPreloader : f<AppOpenAd>(lj2.APP_OPEN) {

        companion object {
            /**
             * The single shared preloader, created when this companion is first touched.
             */
            val instance = AppOpenPreloader()
        }

        /**
         * 交由父类处理指定 preloadId
         * @param preloadId 预加载 ID
         */
        @Throws(InterruptedException::class)
        override fun a(preloadId: String): Boolean {
            return super.a(preloadId)
        }

        /**
         * 交由父类按配置处理指定 preloadId
         * @param preloadId 预加载 ID
         * @param preloadConfiguration 预加载配置
         * @param listener 监听器，可为空
         */
        override fun b(preloadId: String, preloadConfiguration: t_2, listener: s?): Boolean {
            return super.b(preloadId, preloadConfiguration, listener)
        }

        /**
         * 阻塞获取指定 preloadId 的开屏广告
         * @param preloadId 预加载 ID
         * @return AppOpenAd 实例，未取到返回 null
         */
        @Throws(InterruptedException::class)
        fun loadAd(preloadId: String): AppOpenAd? {
            val preloadStore = (aq0.c.value as x80).I0.get() as j92
            // This blocks the calling thread until the preload store lookup finishes; a null
            // result means nothing was held for preloadId.
            val preloadedAd = runBlocking(block = w72(preloadStore, preloadId, null) as suspend CoroutineScope.() -> fu_2?)
            // The stored entry is wrapped in bf_2 only when one was found; otherwise the caller
            // gets null.
            return preloadedAd?.let { bf_2(it) }
        }
    }
}
