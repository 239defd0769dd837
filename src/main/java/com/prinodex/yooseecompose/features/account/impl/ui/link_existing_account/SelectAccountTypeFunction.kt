/*
 * Wraps selectAccountType on the held LinkExistingAccountVM as a one-argument function object, and
 * each invoke passes the given AccountType through unchanged.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.link_existing_account

import com.prinodex.yooseecompose.features.account.api.entities.AccountType

class SelectAccountTypeFunction(
    private val receiver: LinkExistingAccountVM
) : Function1<AccountType, Unit> {
    override operator fun invoke(accountType: AccountType) {
        receiver.selectAccountType(accountType)
    }
}
