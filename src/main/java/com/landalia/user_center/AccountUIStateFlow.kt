/*
 * Wraps an account entity flow so that each collection builds its own AccountUIStateCollector,
 * which converts every item before it reaches the caller's collector.
 */
package com.landalia.user_center

import app.account.model.AccountInfoEntity
import com.landalia.account.datasync.UIAccount
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AccountUIStateFlow(
    private val source: Flow<AccountInfoEntity?>,
    private val vm: SettingFragVM
) : Flow<UIAccount?> {

    override suspend fun collect(collector: FlowCollector<UIAccount?>) {
        val c = AccountUIStateCollector(downstream = collector, vm = vm)
        source.collect(c)
    }
}
