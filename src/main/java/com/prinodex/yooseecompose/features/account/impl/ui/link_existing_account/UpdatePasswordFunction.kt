/*
 * Wraps updatePassword on the held LinkExistingAccountVM as a one-argument function object, and
 * each invoke passes the string through unchanged.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.link_existing_account

class UpdatePasswordFunction(
    private val receiver: LinkExistingAccountVM
) : Function1<String, Unit> {
    override operator fun invoke(password: String) {
        receiver.updatePassword(password)
    }
}
