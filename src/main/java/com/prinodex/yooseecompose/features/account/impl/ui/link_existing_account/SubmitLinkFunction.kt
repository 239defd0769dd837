/*
 * Wraps submitLink on the held LinkExistingAccountVM as a no-argument function object, forwarding
 * each invoke.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.link_existing_account

class SubmitLinkFunction(
    private val receiver: LinkExistingAccountVM
) : Function0<Unit> {
    override operator fun invoke() {
        receiver.submitLink()
    }
}
