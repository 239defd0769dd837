/*
 * Open view model extending ABaseVM that declares only a private companion tag and flag.
 */
package com.landalia.impl_monitor.vm

import com.landalia.lib_base_architecture.vm.ABaseVM

open class MonitorVm : ABaseVM() {

    companion object {
        private const val TAG = "MonitorVm"
        private var isRefuseLocationPermission = false
    }

}
