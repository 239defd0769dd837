/*
 * Forwards password-update requests to UpdatePwdH5Activity.startForResult with all four arguments
 * unchanged. The lifecycle hooks only run the interface defaults.
 */
package com.landalia.device_setting.api_impl

import android.app.Activity
import com.landalia.compo_dev_setting.update_pwd.UpdatePwdH5ActivityApi
import com.landalia.contact.Contact
import com.landalia.device_setting.UpdatePwdH5Activity

class UpdatePwdH5ActivityApiImpl : UpdatePwdH5ActivityApi {
    override fun startUpdatePwdH5ActivityForResult(
        activity: Activity,
        requestCode: Int,
        contact: Contact,
        act: Int
    ) {
        UpdatePwdH5Activity.startForResult(activity, requestCode, contact, act)
    }

    override fun onMount() {
        // The qualified super call picks the interface's default body explicitly.
        super<UpdatePwdH5ActivityApi>.onMount()
    }

    override fun onUnmount() {
        super<UpdatePwdH5ActivityApi>.onUnmount()
    }
}
