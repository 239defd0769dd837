/*
 * Back-button clicks post true to the inherited finishActivityLD live data.
 */
package com.landalia.impl_debug

import com.landalia.lib_base_architecture.vm.ABaseVM

class DebugVM : ABaseVM() {
    fun onBackBtClicked() {
        finishActivityLD.postValue(true)
    }
}
