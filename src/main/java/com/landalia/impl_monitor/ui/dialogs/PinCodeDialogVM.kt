/*
 * A view model with no members of its own, looked up by PinCodeDialog.
 */
package com.landalia.impl_monitor.ui.dialogs

import com.landalia.lib_base_architecture.vm.ABaseVM

internal class PinCodeDialogVM : ABaseVM()
