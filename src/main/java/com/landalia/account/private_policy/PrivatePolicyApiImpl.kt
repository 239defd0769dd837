/*
 * Implements the privacy policy API of the account component. Agreement state is read and written
 * directly through PrivacyPolicyPrefs.isPolicyAccepted, with no cache kept here. Dialog creation
 * wraps the caller's listener in PrivacyPolicyListenerAdapter, while page opening and URL lookups
 * go to WebProtocolUtils. The mount and unmount hooks do nothing.
 */
package com.landalia.account.private_policy

import android.app.Dialog
import android.content.Context
import app.privacy.PrivacyPolicyPrefs
import com.landalia.account.utils.WebProtocolUtils
import com.landalia.compo_api_account.api.private_policy.PrivatePolicyApi

class PrivatePolicyApiImpl : PrivatePolicyApi {

    override fun onMount() {
    }

    override fun onUnmount() {
    }

    override fun hasAgreedPrivatePolicy(): Boolean {
        return PrivacyPolicyPrefs.isPolicyAccepted
    }

    override fun setAgreedPrivatePolicy(accepted: Boolean) {
        PrivacyPolicyPrefs.isPolicyAccepted = accepted
    }

    override fun createPrivatePolicyDialog(
        context: Context,
        listener: PrivatePolicyApi.PrivacyPolicyListener
    ): Dialog {
        // Back presses and outside touches do not dismiss the dialog, so the user's answer reaches
        // the listener through the adapter's confirm or cancel.
        val dialog = PrivacyPolicyDialog(context).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setListener(PrivacyPolicyListenerAdapter(listener))
        }

        // The dialog is returned without being shown, so the caller must call show().
        return dialog
    }

    override fun gotoPrivacyPolicyPage() {
        WebProtocolUtils.openPrivacyPolicy()
    }

    override fun gotoUserProtocolPage() {
        WebProtocolUtils.openUserAgreement()
    }

    override fun getPrivacyPolicyUrl(): String {
        return WebProtocolUtils.getPrivacyPolicyUrl()
    }

    override fun getUserProtocolUrl(): String {
        return WebProtocolUtils.getUserAgreementUrl()
    }
}
