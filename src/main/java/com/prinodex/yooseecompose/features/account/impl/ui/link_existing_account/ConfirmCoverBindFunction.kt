/*
 * Wraps confirmCoverBind on the held LinkExistingAccountVM as a no-argument function object, and
 * each invoke forwards once.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.link_existing_account

class ConfirmCoverBindFunction(
    private val receiver: LinkExistingAccountVM
) : Function0<Unit> {
    override operator fun invoke() {
        receiver.confirmCoverBind()
    }
}
