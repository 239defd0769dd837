/*
 * Logs the user id from each account value the repository's flow emits. A null value is logged as
 * userId=null.
 */
package com.landalia.account.datasync

import app.account.model.AccountInfoEntity
import com.prinodex.kmpbase.logger.GWLog
import kotlinx.coroutines.flow.FlowCollector

internal object UserChangeLogger : FlowCollector<AccountInfoEntity?> {
    override suspend fun emit(value: AccountInfoEntity?) {
        val userInfo = value
        GWLog.i("AccountRepo", "用户数据发生变化：userId=${userInfo?.loginInfo?.userId?.value}")
    }

}
