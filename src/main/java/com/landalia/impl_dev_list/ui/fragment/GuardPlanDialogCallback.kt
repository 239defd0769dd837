/*
 * An option dialog listener that only records the checkbox state at confirm time in the key-value
 * store.
 */
package com.landalia.impl_dev_list.ui.fragment

import devlist.banner.DevListKvHolder
import ui.optiondialog.OptionDialog

class GuardPlanDialogCallback : OptionDialog.Listener {
    override fun onToggle(checked: Boolean) {
    }

    override fun onConfirm(cb: Boolean) {
        // Nothing is saved when kvStore is null.
        DevListKvHolder.kvStore?.putBoolean("guard_Plan_dialog_show_flag", cb)
    }

    override fun onCancelClick() {
    }
}
