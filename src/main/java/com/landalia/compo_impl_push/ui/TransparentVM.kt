/*
 * View model for NotificationTransparentActivity, adding nothing beyond ABaseVM.
 */
package com.landalia.compo_impl_push.ui

import com.landalia.lib_base_architecture.vm.ABaseVM

class TransparentVM : ABaseVM()
