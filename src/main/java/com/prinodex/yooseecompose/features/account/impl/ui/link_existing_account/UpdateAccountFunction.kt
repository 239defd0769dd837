/*
 * Wraps updateAccount on the held LinkExistingAccountVM as a one-argument function object, and
 * each invoke passes the string through unchanged.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.link_existing_account

class UpdateAccountFunction(
    private val receiver: LinkExistingAccountVM
) : Function1<String, Unit> {
    override operator fun invoke(account: String) {
        receiver.updateAccount(account)
    }
}
