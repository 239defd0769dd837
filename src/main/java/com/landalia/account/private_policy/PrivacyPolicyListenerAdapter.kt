/*
 * Bridges the dialog's confirm and cancel callbacks to the account API listener, mapping confirm
 * to onAgree and cancel to onDisagree.
 */
package com.landalia.account.private_policy

import com.landalia.compo_api_account.api.private_policy.PrivatePolicyApi

class PrivacyPolicyListenerAdapter(val listener: PrivatePolicyApi.PrivacyPolicyListener) :
    PrivacyPolicyDialog.PrivacyPolicyListener {
    override fun onConfirm() {
        listener.onAgree()
    }

    override fun onCancel() {
        listener.onDisagree()
    }


}
