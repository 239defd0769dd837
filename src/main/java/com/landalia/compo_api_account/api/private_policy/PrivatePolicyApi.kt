package com.landalia.compo_api_account.api.private_policy

import android.app.Dialog
import android.content.Context

import app.componentlocator.LifecycleMountable

interface PrivatePolicyApi : LifecycleMountable {
    fun hasAgreedPrivatePolicy(): Boolean

    /**
     * Reports through exactly one of onAgreed or onRejected, and hands the Dialog back to the
     * caller.
     */
    fun createPrivatePolicyDialog(context: Context, privatePolicyCallback: PrivatePolicyCallback): Dialog

    fun gotoPrivacyPolicyPage()

    fun gotoUserProtocolPage()

    /**
     * The stored choice can be set back to false.
     */
    fun setAgreedPrivatePolicy(isAgreed: Boolean)

    interface PrivatePolicyCallback {
        fun onAgreed()
        fun onRejected()
    }
}
