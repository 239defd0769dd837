/*
 * Registers the monitor component's implementations with ServiceLocator under their API interfaces
 * and subscribes CallSignalListener to calling-signal notifications. Each call to install()
 * repeats both registrations and the addListener call.
 */
package app.monitor

import app.componentlocator.ServiceLocator
import logging.Logger2
import call.signal.CallSignalListener
import com.landalia.api_monitor.api.CallApi
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.g_saas.event.calling_signal.CallingSignalNotifier
import com.landalia.impl_monitor.api_impl.CallApiImpl
import com.landalia.impl_monitor.api_impl.MonitorCompoApiImpl

object MonitorCompoInstaller {
    fun install() {
        Logger2.info("MonitorCompoImpl", "MonitorCompoImpl mount")
        ServiceLocator.registry()
            .register(IMonitorCompoApi::class.java, MonitorCompoApiImpl)
        ServiceLocator.registry()
            .register(CallApi::class.java, CallApiImpl.getInstance())
        CallingSignalNotifier.addListener(CallSignalListener)
    }
}
