/*
 * An empty view model for the invalid invite page, holding only a log tag.
 */
package com.landalia.compo_impl_confignet.ui.device_share.invite_info.invalid_page

import com.landalia.lib_base_architecture.vm.ABaseVM

class DevShareInvalidInviteInfoVM : ABaseVM() {

    companion object {
        private const val TAG = "DevShareInvalidInviteInfoVM"
    }
}
