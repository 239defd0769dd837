/*
 * View model class for the permission-changed page; it holds no state and only a log tag.
 */
package com.landalia.compo_impl_confignet.ui.device_share.permission_changed

import com.landalia.lib_base_architecture.vm.ABaseVM

/**
 * PermissionChangedInfoVM : 权限变更的页面VM
 */
class PermissionChangedInfoVM : ABaseVM() {
    companion object {
        private const val TAG = "PermissionChangedInfoVM"
    }
}
