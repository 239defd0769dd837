/*
 * Registers the LogSystemApiImpl object under ILogSystemApi with the service locator; lookups of
 * that API made before mount runs will not find it.
 */
package app.logsystem

import com.landalia.compo_api_log_system.api.ILogSystemApi
import com.landalia.compo_impl_log_system.api_impl.LogSystemApiImpl
import app.componentlocator.ServiceLocator
import logging.Logger2

/**
 * 日志系统组件
 *
 */
object LogSystemComponent {

    fun mount() {
        Logger2.info("LogSystemCompoImpl", "mount")
        ServiceLocator.getInstance().register(ILogSystemApi::class.java, LogSystemApiImpl)
    }
}
