package com.landalia.compo_api_account.api.private_policy

import android.app.Dialog
import android.content.Context

import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable

@ApiImpl(apiImplPath = "com.landalia.account.private_policy.PrivatePolicyApiImpl")
interface PrivatePolicyApi : LifecycleMountable {
    fun hasAgreedPrivatePolicy(): Boolean

    /**
     * Reports through exactly one of onAgree or onDisagree, and hands the Dialog back to the
     * caller.
     */
    fun createPrivatePolicyDialog(context: Context, listener: PrivacyPolicyListener): Dialog

    fun gotoPrivacyPolicyPage()

    fun gotoUserProtocolPage()

    fun getPrivacyPolicyUrl(): String

    fun getUserProtocolUrl(): String

    /**
     * The stored choice can be set back to false.
     */
    fun setAgreedPrivatePolicy(isAgreed: Boolean)

    interface PrivacyPolicyListener {
        fun onAgree()
        fun onDisagree()
    }
}
