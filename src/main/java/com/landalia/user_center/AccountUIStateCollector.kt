/*
 * Adapts each emitted account entity into a UIAccount tagged with the view model's login type, and
 * forwards it downstream.
 */
package com.landalia.user_center

import app.account.model.AccountInfoEntity
import com.landalia.account.datasync.UIAccount
import com.landalia.account.datasync.toUIAccount
import kotlinx.coroutines.flow.FlowCollector

/**
 * 将 AccountInfoEntity 转换为 UIAccount
 */
class AccountUIStateCollector(
    private val downstream: FlowCollector<UIAccount?>,
    private val vm: SettingFragVM
) : FlowCollector<AccountInfoEntity?> {

    override suspend fun emit(value: AccountInfoEntity?) {
        // 将 AccountInfoEntity 转换为 UIAccount
        val ui = value?.toUIAccount(vm.accountRepo.loginType)
        downstream.emit(ui)
    }
}
