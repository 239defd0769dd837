/*
 * Message callback whose success and error handlers both do nothing, for calls whose outcome needs
 * no handling.
 */
package com.landalia.impl_monitor.ui.fragment.monitor_view

import com.landalia.t_saas.message.MessageCallback2

class EmptyMessageCallback : MessageCallback2<String> {
    override fun onSuccess(value: String) {
    }

    override fun onError(errorCode: Int) {
    }
}
