/*
 * Exposes the repository's account stream as LiveData, mapping each emitted account to a UI model
 * with the login type read at that emission; a null account stays null.
 */
package com.landalia.account.account_info

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.landalia.account.datasync.AccountRepo
import com.landalia.account.datasync.UIAccount
import com.landalia.account.datasync.toUIAccount
import kotlinx.coroutines.flow.map

internal class AccountInfoViewModel : ViewModel() {

    private val accountRepo = AccountRepo()

    val uiState: LiveData<UIAccount?> = accountRepo.accountFlow
        .map { account ->
            account?.toUIAccount(accountRepo.loginType)
        }
        .asLiveData()
}
