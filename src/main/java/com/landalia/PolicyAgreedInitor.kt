package com.landalia

import app.componentlocator.ServiceLocator
import com.landalia.api_shell.api.IAppShellApi

/**
 * The inits that wait for privacy consent. LogoActivityVM runs them when the user agrees;
 * MainProcessApp runs them on every later start once the policy is agreed.
 */
object PolicyAgreedInitor {
    @JvmStatic
    fun init() {
        // 弱网统计初始化, as at consent (LogoActivityVM.onAgreePrivatePolicyBtClicked)
        ServiceLocator.getInstance().getApi(IAppShellApi::class.java)?.initPlayStatics()
    }
}
