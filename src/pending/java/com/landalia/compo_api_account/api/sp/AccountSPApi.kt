package com.landalia.compo_api_account.api.sp

import account.AccountInfo
import app.componentlocator.LifecycleMountable

interface AccountSPApi : LifecycleMountable {

    /**
     * This token is non-null, unlike the nullable token in AccountMgrApi.
     */
    val token: String

    val loginType: String?

    val userId: String?

    val activeAccountInfo: AccountInfo?

    val alarmEventMonitorDuration: Int

    /**
     * expiresIn is an Int with no unit stated here.
     */
    fun refreshToken(token: String, expiresIn: Int)

    fun setActiveAccount(accountInfo: AccountInfo)

}
