/*
 * An empty ViewModel that adds nothing to ABaseVM.
 */
package com.landalia.impl_monitor.vm

import com.landalia.lib_base_architecture.vm.ABaseVM

class DirectionControlVm: ABaseVM()
