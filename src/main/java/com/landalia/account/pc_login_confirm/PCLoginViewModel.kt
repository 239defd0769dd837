/*
 * Empty view model that supplies the type MvvmBaseActivity requires for PCLoginConfirmActivity.
 */
package com.landalia.account.pc_login_confirm

import com.landalia.lib_base_architecture.trash.mvvm.viewmodel.BaseViewModel

class PCLoginViewModel : BaseViewModel() {
}
