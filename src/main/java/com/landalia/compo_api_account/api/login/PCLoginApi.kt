/*
 * Declares one launcher that starts a PC-login confirmation screen for a result, along with the
 * result codes paired with it.
 */
package com.landalia.compo_api_account.api.login

import android.app.Activity

import app.componentlocator.LifecycleMountable

interface PCLoginApi : LifecycleMountable {

    fun startPCLoginConfirmActivityForResult(act: Activity, reqCode: Int, content: String)

    companion object {
        // 123 and 124 must stay distinct, so that a caller comparing the returned result code can
        // tell the two outcomes apart.
        const val RESULT_CODE_LOGIN_SUCCESSFUL = 123
        const val RESULT_CODE_CANCEL_LOGIN = 124
    }
}
