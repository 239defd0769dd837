/*
 * Declares a lifecycle-mountable interface whose implementation class is named by path in its
 * annotation, so callers depend only on this type.
 */
package com.landalia.compo_dev_setting.update_pwd

import android.app.Activity

import com.landalia.contact.Contact

import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable

/**
 * 跳转更新密码页
 */
@ApiImpl(
    apiImplPath = "com.landalia.device_setting.api_impl.UpdatePwdH5ActivityApiImpl"
)
interface UpdatePwdH5ActivityApi : LifecycleMountable {

    /**
     * Callers supply the launching activity, a request code, a contact and an integer type.
     */
    fun startUpdatePwdH5ActivityForResult(
        activity: Activity,
        requestCode: Int,
        contact: Contact,
        type: Int
    )
}
