/*
 * Empty view model for the Agent page; it adds nothing to ABaseVM.
 */
package com.landalia.impl_operation.ai

import com.landalia.lib_base_architecture.vm.ABaseVM

class CalriNixAgentVM : ABaseVM() {
}
