/*
 * Adapts message callbacks to actions on a weakly held view model, so a pending request does not
 * keep it alive; once it is collected, results are silently dropped.
 */
package com.landalia.impl_monitor.ui.fragment.monitor_view

import com.landalia.t_saas.message.MessageCallback2
import java.lang.ref.WeakReference

class WeakVmCallback<T>(
    private val vmRef: WeakReference<MonitorViewVM>,
    private val successAction: (MonitorViewVM, T) -> Unit,
    private val errorAction: (MonitorViewVM, Int) -> Unit
) : MessageCallback2<T> {
    override fun onSuccess(data: T) {
        vmRef.get()?.let { successAction(it, data) }
    }

    override fun onError(errorCode: Int) {
        vmRef.get()?.let { errorAction(it, errorCode) }
    }
}
